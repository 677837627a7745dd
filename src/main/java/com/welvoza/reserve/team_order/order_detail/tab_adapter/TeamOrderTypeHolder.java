/*
 * Holds one type tab's item view and looks up its TextView once, so binding can set text,
 * background and selection directly.
 */
package com.welvoza.reserve.team_order.order_detail.tab_adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

public class TeamOrderTypeHolder extends RecyclerView.ViewHolder {
    public TextView name;

    public TeamOrderTypeHolder(View itemView) {
        super(itemView);
        name = (TextView) itemView.findViewById(R.id.function_adapter_item_name);
    }
}
