/*
 * Holds the icon and name views of one order-type tab, looked up by id once when the holder is
 * built, so binding only sets the image, text and selection.
 */
package com.welvoza.reserve.arrears_order.non_payment.tab_adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

public class NonPaymentOrderTypeHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView name;

    public NonPaymentOrderTypeHolder(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.function_adapter_item_icon);
        name = itemView.findViewById(R.id.function_adapter_item_name);
    }
}
