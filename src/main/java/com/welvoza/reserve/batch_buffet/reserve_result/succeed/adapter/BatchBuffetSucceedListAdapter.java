/*
 * Binds every successful buffet reservation to a row with a 1-based order label, an amount line,
 * the date, the meal type name and a time range. Unlike the summary adapter it has no row cap, so
 * getItemCount returns the full list size. Amounts are stored in hundredths and divided by 100.0
 * when formatted.
 */
package com.welvoza.reserve.batch_buffet.reserve_result.succeed.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.batch_buffet.query_result.gateway.dto.BuffetOrderInfo;
import com.welvoza.reserve.utils.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BatchBuffetSucceedListAdapter extends RecyclerView.Adapter<BatchBuffetSucceedListHolder> {
    public List<BuffetOrderInfo> dataList = new ArrayList<>();
    /**
     * The pattern ends with E, so the default-locale short weekday follows the day directly.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-ddE");
    public BatchBuffetSucceedListAdapter(List<BuffetOrderInfo> data) {

        dataList.addAll(data);
    }


    @Override
    public BatchBuffetSucceedListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHomeShopViewHolder(parent);
    }


    @Override
    public void onBindViewHolder(BatchBuffetSucceedListHolder holder, int position) {
        bindHomeShopViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    private void bindHomeShopViewHolder(BatchBuffetSucceedListHolder holder, int position) {
        final BuffetOrderInfo item = dataList.get(position);
        // position+1 makes the labels start at 1, so the first row reads "预订单1".
        holder.hint.setText(String.format("预订单%s",position+1));
        // The discount appears only when it is positive. For example, a total of 3000 with a
        // discount of 500 gives "订单金额:￥30.0 优惠:￥5.0", and a discount of 0 gives "订单金额:￥30.0".
        if (item.orderDiscountAmount > 0) {
            holder.amount.setText(String.format("订单金额:￥%s 优惠:￥%s", item.totalAmount / 100.0, item.orderDiscountAmount / 100.0));
        } else {
            holder.amount.setText(String.format("订单金额:￥%s", item.totalAmount / 100.0));
        }
        holder.date.setText(format.format(new Date(item.dinnerDate)));
        holder.name.setText(item.dinnerTypeName);
        // The start and end times each go through TimeUtil.getHour and are joined with a hyphen.
        holder.detailDate.setText(TimeUtil.getHour(item.dinnerTimeStart)+"-"+TimeUtil.getHour(item.dinnerTimeEnd));

    }

    private BatchBuffetSucceedListHolder createHomeShopViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_batch_buffet_succeed_list, parent, false);
        return new BatchBuffetSucceedListHolder(view);
    }



}
