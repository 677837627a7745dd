/*
 * Holds the message text and icon of an empty-list RecyclerView row, found once by id in the
 * constructor so that binding code can set them directly.
 */
package com.welvoza.reserve.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

public class EmptyLayoutViewHolder extends RecyclerView.ViewHolder {

    public TextView mTvMessage;
    public ImageView mIvIcon;

    public EmptyLayoutViewHolder(View itemView) {
        super(itemView);
        mTvMessage = (TextView)itemView.findViewById(R.id.tv_item_recycler_empty_msg);
        mIvIcon = (ImageView) itemView.findViewById(R.id.iv_item_recycler_empty_icon);
    }
}
