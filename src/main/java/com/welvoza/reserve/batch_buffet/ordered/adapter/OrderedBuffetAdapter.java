/*
 * Lists the meal types booked for one date, one row per BookingTypeEntity, with the date, meal
 * name, price, quantity and plus/minus buttons. The date is fixed in the constructor and shared by
 * every row. The caller fills the public dataList before the adapter is attached. A plus or minus
 * click does not change the list. It sends the date, the entity and the new count to
 * AppContext.buffetBookingTypeInputPort, so a row changes only when the list is refilled and bound
 * again.
 */
package com.welvoza.reserve.batch_buffet.ordered.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.main.EmptyLayoutViewHolder;
import com.welvoza.reserve.main.EmptyLayoutViewModel;
import com.welvoza.reserve.shop.entity.BookingTypeEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 *
 * 已添加餐类
 */

public class OrderedBuffetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int EMPTY_LAYOUT = 0; //空布局
    private static final int NORMAL_LAYOUT = 1; //正常布局

    /**
     * Public so the owning adapter can clear and refill it. getItemCount returns its size with no
     * extra rows, so an empty list shows nothing.
     */
    public List<BookingTypeEntity> dataList = new ArrayList<>();

    private Context context;

    private Date date;
    /**
     * Formats only the day part, as year-month-day joined by dashes, with no time of day.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public OrderedBuffetAdapter(Context context, Date date) {
        this.context = context;
        this.date = date;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case NORMAL_LAYOUT:
                return createHomeShopViewHolder(parent);
            case EMPTY_LAYOUT:
                return createEmptyLayoutViewHolder(parent);
            default:
                return null;
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from the position, so each holder is cast to the class that
        // onCreateViewHolder made for that same type.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case EMPTY_LAYOUT:
                bindEmptyLayoutViewHolder((EmptyLayoutViewHolder) holder, null, position);
                break;
            case NORMAL_LAYOUT:
                bindOrderPagerViewHolder((OrderedBuffetHolder) holder, position);
                break;
        }
    }


    private void bindEmptyLayoutViewHolder(EmptyLayoutViewHolder holder, EmptyLayoutViewModel emptyLayout, int position) {
        holder.mTvMessage.setText("暂无数据");
    }

    private OrderedBuffetHolder createHomeShopViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_ordered_buffet_date_adapter, parent, false);
        return new OrderedBuffetHolder(view);
    }

    private EmptyLayoutViewHolder createEmptyLayoutViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_empty_view, parent, false);
        return new EmptyLayoutViewHolder(view);
    }

    private void bindOrderPagerViewHolder(OrderedBuffetHolder holder, int position) {
        // The position indexes dataList directly because no header or footer rows come before it.
        BookingTypeEntity bookingType = dataList.get(position);



        holder.date.setText(dateFormat.format(date));
        holder.dinnerType.setText(bookingType.dinnerName);
        // Dividing by the double 100. keeps the fraction, so a dinnerMoney of 1250 shows as ￥12.50
        // rather than a truncated whole number.
        holder.amount.setText(String.format("￥%.2f", bookingType.dinnerMoney / 100.));
        holder.num.setText(String.valueOf(bookingType.orderNumber));


        int orderNumber = bookingType.orderNumber;
        // Holders are recycled, so plus is re-enabled first. Otherwise a holder last bound at
        // count 99 would keep a disabled plus button.
        holder.add.setEnabled(true);

        // A count below 1 hides minus. A count of 99 or more keeps plus visible but disabled,
        // which caps increments from this row at 99. Counts from 1 to 98 show both buttons.
        if (orderNumber < 1) {
            holder.reduce.setVisibility(View.GONE);
            holder.add.setVisibility(View.VISIBLE);
        } else if (orderNumber >= 99) {
            holder.reduce.setVisibility(View.VISIBLE);
            holder.add.setVisibility(View.VISIBLE);
            holder.add.setEnabled(false);
        } else {
            holder.reduce.setVisibility(View.VISIBLE);
            holder.add.setVisibility(View.VISIBLE);

        }

        // The listener is set again on each bind and captures this row's entity. It asks for one
        // less than the current count, so 3 becomes 2. At 0 the minus button is hidden and cannot
        // be clicked.
        holder.reduce.setOnClickListener(v -> {
            AppContext.buffetBookingTypeInputPort.reduceBookingType(date, bookingType, bookingType.orderNumber - 1);
        });

        // Asks for one more than the current count, so 98 becomes 99. After that bind, plus is
        // disabled.
        holder.add.setOnClickListener(v -> {
            AppContext.buffetBookingTypeInputPort.addBookingType(date, bookingType, bookingType.orderNumber + 1);
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position uses the normal meal row.
        return NORMAL_LAYOUT;
    }
}
