/*
 * Caches the tab's name text and its divider view from the item layout, so binding does not search
 * the view tree again.
 */
package com.welvoza.reserve.acount_details.tab_adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

public class AcountDetailTypeHolder extends RecyclerView.ViewHolder{

    public TextView name;
    public View line;

    public AcountDetailTypeHolder(View itemView) {
        super(itemView);
        name = itemView.findViewById(R.id.function_adapter_item_name);
        line = itemView.findViewById(R.id.function_adapter_item_line);
    }
}
