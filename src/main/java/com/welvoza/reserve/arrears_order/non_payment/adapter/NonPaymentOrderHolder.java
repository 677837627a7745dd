/*
 * Looks up the views of one non-payment order row once, when the holder is created. The adapter
 * can then set them on each bind without searching the layout again.
 */
package com.welvoza.reserve.arrears_order.non_payment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

/**
 * 欠费及离线订单
 */
public class NonPaymentOrderHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView name;
    public TextView dinnerDate;
    public TextView status;
    public TextView amount;
    public TextView takeFoodWay;
    public TextView pay;

    public NonPaymentOrderHolder(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.item_payment_order_list_shop_icon);
        name = itemView.findViewById(R.id.item_payment_order_list_shop_name);
        dinnerDate = itemView.findViewById(R.id.item_payment_order_list_order_time);
        status = itemView.findViewById(R.id.item_payment_order_list_order_status);
        amount = itemView.findViewById(R.id.item_payment_order_list_order_amount);
        // The adapter shows this for arrears rows and hides it for offline rows.
        takeFoodWay = itemView.findViewById(R.id.item_payment_order_list_order_take_food_way);
        // The adapter sends this button's clicks to the pay listener.
        pay = itemView.findViewById(R.id.item_payment_order_list_order_pay);
    }
}
