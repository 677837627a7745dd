/*
 * A view holder that only wraps its row view; it caches no child views and binds nothing.
 */
package com.welvoza.reserve.order_pager.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyBigLineViewHolder extends RecyclerView.ViewHolder {
    public EmptyBigLineViewHolder(View itemView) {
        super(itemView);
    }
}
