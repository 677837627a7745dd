/*
 * Holds the views of one detail row, looked up once in the constructor so binding doesn't search
 * the hierarchy each time. The adapter always sets hint, shows one of icon, value,
 * complicatedValue or dishRecycler per row kind, and toggles bottomLine. Every id has to exist in
 * the inflated layout, because binding uses these fields without null checks.
 */
package com.welvoza.reserve.rooms_host_order_detail.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

public class EntertainOrderDetailHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView hint;
    public TextView value;
    public TextView complicatedValue;
    public RecyclerView dishRecycler;
    public View bottomLine;

    public EntertainOrderDetailHolder(@NonNull View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.item_entertain_order_detail_icon);
        hint = itemView.findViewById(R.id.item_entertain_order_detail_hint);
        value = itemView.findViewById(R.id.item_entertain_order_detail_value);
        complicatedValue = itemView.findViewById(R.id.item_entertain_order_detail_value_complicated);
        dishRecycler = itemView.findViewById(R.id.item_entertain_order_detail_dish_recycler);
        bottomLine = itemView.findViewById(R.id.item_entertain_order_detail_bottom_line);
    }
}
