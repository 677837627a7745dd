/*
 * Caches the tab label view of one order-type row so binding can set its text, background and
 * selected state without a lookup.
 */
package com.welvoza.reserve.host_meal.tab_adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

public class HostMealOrderTypeHolder extends RecyclerView.ViewHolder {
    public TextView name;
    public HostMealOrderTypeHolder(View itemView) {
        super(itemView);
        name = itemView.findViewById(R.id.function_adapter_item_name);
    }
}
