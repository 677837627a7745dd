/*
 * Holds the icon, label and badge views of one order-type row, looked up once from the inflated
 * item so OrderTypeAdapter can bind without searching again.
 */
package com.welvoza.reserve.order_pager.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

public class OrderTypeHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView name;
    public TextView hint;


    public OrderTypeHolder(@NonNull View itemView) {
        super(itemView);

        this.icon = itemView.findViewById(R.id.function_adapter_item_icon);
        this.name = itemView.findViewById(R.id.function_adapter_item_name);
        this.hint = itemView.findViewById(R.id.function_adapter_item_hint);
    }
}
