/*
 * Holds the icon and label of one type tab, looked up by id once when the holder is created, so
 * each bind sets image, text and selected state directly.
 */
package com.welvoza.reserve.arrears_order.payment.tab_adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

public class PaymentOrderTypeHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView name;

    public PaymentOrderTypeHolder(View itemView) {
        super(itemView);
        icon = ((ImageView) itemView.findViewById(R.id.function_adapter_item_icon));
        name = ((TextView) itemView.findViewById(R.id.function_adapter_item_name));
    }
}
