/*
 * Caches the two text views of one item_order_dish row, found once when the holder is built, so
 * each bind can set the dish name and number without searching the row again.
 */
package com.welvoza.reserve.order_pager.ui.adapter_order_dish;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

public class OrderDishViewHolder extends RecyclerView.ViewHolder {
    public TextView dishName;
    public TextView dishNumber;

    public OrderDishViewHolder(@NonNull View itemView) {
        super(itemView);

        dishName = itemView.findViewById(R.id.item_order_dish_list_dish_name);
        dishNumber = itemView.findViewById(R.id.item_order_dish_list_dish_number);
    }
}
