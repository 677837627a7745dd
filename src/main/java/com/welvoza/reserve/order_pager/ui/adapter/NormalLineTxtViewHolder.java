/*
 * Caches the child views of a single-line row: a left text, a right text, a right-side icon and a
 * divider line. The views are looked up once in the constructor and exposed as public fields for
 * binding code to set.
 */
package com.welvoza.reserve.order_pager.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

public class NormalLineTxtViewHolder extends RecyclerView.ViewHolder {
    public TextView mTvTxtLeft;
    public TextView mTvTxtRight;
    public ImageView mIvRightView;
    public View line;

    public NormalLineTxtViewHolder(View itemView) {
        super(itemView);
        mTvTxtLeft = itemView.findViewById(R.id.tv_item_normal_line_txt_left);
        mTvTxtRight = itemView.findViewById(R.id.tv_item_normal_line_txt_right);
        line = itemView.findViewById(R.id.view_item_normal_line);
        mIvRightView = itemView.findViewById(R.id.iv_item_normal_line_right_icon);
    }
}
