/*
 * Looks up the left text, right text, right icon and background view of a discount row once, and
 * exposes them as public fields for binding code.
 */
package com.welvoza.reserve.order_pager.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

public class DetailDiscountInfoViewHolder extends RecyclerView.ViewHolder {

    public TextView mTvTxtLeft;
    public TextView mTvTxtRight;
    public ImageView mIvRightView;
    public View bgView;

    public DetailDiscountInfoViewHolder(View itemView) {
        super(itemView);

        mTvTxtLeft = itemView.findViewById(R.id.tv_item_discount_txt_left);
        mTvTxtRight = itemView.findViewById(R.id.tv_item_discount_txt_right);
        mIvRightView = itemView.findViewById(R.id.iv_item_discount_right_icon);
        bgView = itemView.findViewById(R.id.cl_item_discount_bg);

    }
}
