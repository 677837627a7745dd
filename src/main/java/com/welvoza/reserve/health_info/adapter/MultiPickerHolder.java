/*
 * Holds the name text and selection-flag image of one picker row, looked up once from the inflated
 * view so binding does not have to search for them again.
 */
package com.welvoza.reserve.health_info.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

public class MultiPickerHolder extends RecyclerView.ViewHolder {

    public ImageView selflag;
    public TextView name;

    public MultiPickerHolder(View itemView) {
        super(itemView);
        name = itemView.findViewById(R.id.tv_item_multipicker_name);
        selflag = itemView.findViewById(R.id.iv_item_multipicker_selflag);
    }

}
