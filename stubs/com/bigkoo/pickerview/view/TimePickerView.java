// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview.view.TimePickerView): a year, month
// and day picker (android.widget.DatePicker) limited to the builder's range. Submit reports the
// chosen day, with the time of day of the date set by setDate (or of now).
package com.bigkoo.pickerview.view;

import android.widget.DatePicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private final DatePicker datePicker;

    public TimePickerView(PickerOptions options) {
        super(options);
        datePicker = new DatePicker(options.context);
        if (options.startDate != null) {
            datePicker.setMinDate(options.startDate.getTimeInMillis());
        }
        if (options.endDate != null) {
            datePicker.setMaxDate(options.endDate.getTimeInMillis());
        }
        setContentView(datePicker);
        setDate(Calendar.getInstance());
    }

    public void setDate(Calendar date) {
        mPickerOptions.date = (Calendar) date.clone();
        datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH),
                date.get(Calendar.DAY_OF_MONTH));
    }

    public void setTitleText(String text) {
        tvTitle.setText(text);
    }

    @Override
    protected void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            Calendar selected = (Calendar) mPickerOptions.date.clone();
            selected.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
            mPickerOptions.timeSelectListener.onTimeSelect(selected.getTime(), btnSubmit);
        }
    }
}
