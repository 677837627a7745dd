/*
 * Looks up the left text, right text, right icon and bottom line of a big text row once, in the
 * constructor, and exposes them as public fields so binding code can set them without repeated
 * lookups.
 */
package com.welvoza.reserve.order_pager.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

public class BigLineTxtViewHolder extends RecyclerView.ViewHolder {

    public TextView mTvTxtLeft;
    public TextView mTvTxtRight;
    public ImageView mIvRightView;
    public View line;

    public BigLineTxtViewHolder(View itemView) {
        super(itemView);

        mTvTxtLeft = itemView.findViewById(R.id.tv_item_big_line_txt_left);
        mTvTxtRight = itemView.findViewById(R.id.tv_item_big_line_txt_right);
        mIvRightView = itemView.findViewById(R.id.iv_item_big_line_right_icon);
        line =  itemView.findViewById(R.id.iv_item_big_line_bottom_line);

    }
}
