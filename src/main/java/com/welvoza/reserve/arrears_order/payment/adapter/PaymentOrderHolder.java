/*
 * Caches the child views of one payment order row, looking them up once when the row view is
 * created so binding can set them directly.
 */
package com.welvoza.reserve.arrears_order.payment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

public class PaymentOrderHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView name;
    public TextView dinnerDate;
    public TextView status;
    public TextView amount;
    public TextView takeFoodWay;

    /**
     * Each id must exist in the inflated row layout; a missing id leaves that field null.
     */
    public PaymentOrderHolder(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.item_payment_order_list_shop_icon);
        name = itemView.findViewById(R.id.item_payment_order_list_shop_name);
        dinnerDate = itemView.findViewById(R.id.item_payment_order_list_order_time);
        status = itemView.findViewById(R.id.item_payment_order_list_order_status);
        amount = itemView.findViewById(R.id.item_payment_order_list_order_amount);
        takeFoodWay = itemView.findViewById(R.id.item_payment_order_list_order_take_food_way);
    }
}
