/*
 * Caches the child views of a checkable row: a top text, a bottom text, a right-side icon and a
 * divider line. The views are looked up once in the constructor and exposed as public fields for
 * binding code to set on recycled rows.
 */
package com.welvoza.reserve.order_pager.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

public class NormalCheckViewHolder extends RecyclerView.ViewHolder {
    public TextView mTvTxtTop;
    public TextView mTvTxtBottom;
    public ImageView mIvRightView;
    public View line;

    public NormalCheckViewHolder(View itemView) {
        super(itemView);
        mTvTxtTop = itemView.findViewById(R.id.tv_item_normal_check_top);
        mTvTxtBottom = itemView.findViewById(R.id.tv_item_normal_check_bottom);
        line = itemView.findViewById(R.id.view_normal_check_line);
        mIvRightView = itemView.findViewById(R.id.iv_item_normal_check_icon);
    }
}
