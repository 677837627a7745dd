/*
 * Caches the views of one unfinished-order row: shop name, take-food way, total amount, a
 * CountdownTextView for the remaining time and the pay button container. The lookups run once when
 * the holder is created, so whatever binds it only has to set values on these fields.
 */
package com.welvoza.reserve.home_pager.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.home_pager.ui.CountdownTextView;

public class UnDoneOrderViewHolder extends RecyclerView.ViewHolder {
    TextView shopName;
    TextView takeFoodWay;
    TextView totalMoney;
    CountdownTextView tikTokTime;
    ConstraintLayout payButton;

    public UnDoneOrderViewHolder(View view) {
        super(view);
        shopName = view.findViewById(R.id.item_home_undone_order_layout_shop_name);
        takeFoodWay = view.findViewById(R.id.item_home_undone_order_layout_order_take_food_way);
        totalMoney = view.findViewById(R.id.item_home_undone_order_layout_order_total_money);
        tikTokTime = view.findViewById(R.id.item_home_undone_order_layout_remaining_time);
        payButton = view.findViewById(R.id.item_home_undone_order_layout_pay);
    }
}
