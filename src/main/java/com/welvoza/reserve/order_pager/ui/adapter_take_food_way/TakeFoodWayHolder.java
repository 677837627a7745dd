/*
 * Holds the name text view and divider line view of one take-food row, found once at creation and
 * reused by TakeFoodWayAdapter on every bind.
 */
package com.welvoza.reserve.order_pager.ui.adapter_take_food_way;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

public class TakeFoodWayHolder extends RecyclerView.ViewHolder {
    public TextView name;
    public View line;

    public TakeFoodWayHolder(@NonNull View itemView) {
        super(itemView);
        name = itemView.findViewById(R.id.function_adapter_item_name);
        line = itemView.findViewById(R.id.function_adapter_item_line);
    }
}
