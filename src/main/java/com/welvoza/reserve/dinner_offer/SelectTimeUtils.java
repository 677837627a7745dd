/*
 * Builds and shows a time picker inside the given parent, limits it to dates from now to about
 * three years ahead, presets it to a default date and passes the pick to a listener. It returns
 * the picker after showing it.
 */
package com.welvoza.reserve.dinner_offer;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;
import java.util.Date;

public class SelectTimeUtils {

    public static TimePickerView showDialog(ViewGroup parent, Context context, Date defaultDate, final DataSelectListener listener) {
        Calendar startDate = Calendar.getInstance();//起始时间
        startDate.setTime(new Date());

        Calendar endDate = Calendar.getInstance();//结束时间，约三年后
        // 94690800000 ms is 26303 hours, just under 1096 days; both bounds are read from the clock
        // on each call.
        endDate.setTime(new Date(System.currentTimeMillis() + 94690800000L));

        //时间选择器
        TimePickerView timePickerView = new TimePickerBuilder(context, (date, v) -> {
            // A null listener is accepted; the picked date is then dropped.
            if (listener != null) {
                listener.onSelect(date);
            }//选中事件回调
        })
                .setRangDate(startDate, endDate)
                .setDecorView(parent)
                .build();
                Calendar selectedDate = Calendar.getInstance();
                // defaultDate must be non-null, because Calendar.setTime reads it.
                selectedDate.setTime(defaultDate);
        timePickerView.setDate(selectedDate);

        timePickerView.show();
        return timePickerView;
    }

}
