/*
 * Holds the tab's label view, looked up once per inflated item so that each bind reuses it.
 */
package com.welvoza.reserve.rooms.tab_adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

public class RoomsOrderTypeHolder extends RecyclerView.ViewHolder {
    // 分类名称
    public TextView name;

    public RoomsOrderTypeHolder(View view) {
        super(view);
        name = (TextView) view.findViewById(R.id.function_adapter_item_name);
    }
}
