/*
 * Caches the icon, name and hint views of one tab item, looked up once when the holder is built
 * around an inflated item view.
 */
package com.welvoza.reserve.main_pager.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

public class MainTabHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView name;
    public TextView hint;

    public MainTabHolder(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.function_adapter_item_icon);
        name = itemView.findViewById(R.id.function_adapter_item_name);
        hint = itemView.findViewById(R.id.function_adapter_item_hint);
    }
}
