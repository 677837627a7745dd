/*
 * RecyclerView holder that binds nothing and only wraps the given item view.
 */
package com.welvoza.reserve.kitchen_stove.entity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyViewHolder extends RecyclerView.ViewHolder{
    public EmptyViewHolder(View itemView) {
        super(itemView);
    }
}
