/*
 * Summarises successful buffet reservations in at most three rows, each with date, weekday, meal
 * type name and amount. The orders are copied into the adapter's own list at construction. Unlike
 * the failed-result adapter, nothing here lets the list expand past three rows. getWeek is a
 * public static helper that turns an epoch-millisecond time into a Chinese weekday label, and it
 * can be called on its own.
 */
package com.welvoza.reserve.batch_buffet.reserve_result.adapter_succeed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.batch_buffet.query_result.gateway.dto.BuffetOrderInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BatchBuffetSucceedResultAdapter extends RecyclerView.Adapter<BatchBuffetSucceedResultHolder> {
    public List<BuffetOrderInfo> dataList = new ArrayList<>();
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    public BatchBuffetSucceedResultAdapter(List<BuffetOrderInfo> data) {

        dataList.addAll(data);
    }


    @Override
    public BatchBuffetSucceedResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHomeShopViewHolder(parent);
    }


    @Override
    public void onBindViewHolder(BatchBuffetSucceedResultHolder holder, int position) {
        bindHomeShopViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // show at most three entries
        int size=dataList.size();
        if(size>3){
            // For example, ten orders still give only three rows, and the rest are never bound.
            return 3;
        }else{
            return size;
        }
    }


    private void bindHomeShopViewHolder(BatchBuffetSucceedResultHolder holder, int position) {
        final BuffetOrderInfo item = dataList.get(position);
        holder.date.setText(format.format(new Date(item.dinnerDate)));
        holder.week.setText(getWeek(item.dinnerDate));
        holder.name.setText(item.dinnerTypeName);
        // Amounts are stored in hundredths: 1250 becomes "￥12.5" and 1200 becomes "￥12.0", because
        // %s prints the double as it is.
        holder.amount.setText(String.format("￥%s",item.totalAmount/100.0));

    }

    private BatchBuffetSucceedResultHolder createHomeShopViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_batch_buffet_succeed_result, parent, false);
        return new BatchBuffetSucceedResultHolder(view);
    }

    public static String getWeek(long time) {
        // Calendar.getInstance uses the default time zone and locale, so the weekday follows the
        // device settings for the given instant.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        String weekS="";
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the cases go from Sunday to
        // Friday and the default branch covers Saturday.
        switch (week) {
            case 1:
                weekS = "周日";
                break;
            case 2:
                weekS = "周一";
                break;
            case 3:
                weekS = "周二";
                break;
            case 4:
                weekS = "周三";
                break;
            case 5:
                weekS = "周四";
                break;
            case 6:
                weekS = "周五";
                break;
            default:
                weekS = "周六";
                break;
        }
        return weekS;
    }


}
