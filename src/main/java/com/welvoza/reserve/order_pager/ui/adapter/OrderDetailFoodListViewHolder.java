/*
 * Holds the container that the adapter's food list binding fills with item views and a nutrition
 * view on each bind.
 */
package com.welvoza.reserve.order_pager.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

//订单详情中的菜品列表
public class OrderDetailFoodListViewHolder extends RecyclerView.ViewHolder {
    /**
     * Child container that the adapter clears and refills on every bind.
     */
    public LinearLayout linearLayout;
    public TextView tip;

    public OrderDetailFoodListViewHolder( @NonNull View itemView) {
        super(itemView);
        linearLayout =  itemView.findViewById(R.id.linear);
        tip = itemView.findViewById(R.id.tv_tip);
    }
}
