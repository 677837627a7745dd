/*
 * A row holder that keeps no view references, only the item view given to RecyclerView.
 */
package com.welvoza.reserve.order_pager.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DetailMoneyTipViewHolder extends RecyclerView.ViewHolder {
    public DetailMoneyTipViewHolder(View itemView) {
        super(itemView);

    }
}
