/*
 * Holds the name and amount text views of one coupon row, looked up once when the holder is built.
 */
package com.welvoza.reserve.order_pager.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

public class CouponUsedViewHolder extends RecyclerView.ViewHolder{

    public TextView mTvName;
    public TextView mTvAmount;
    public CouponUsedViewHolder(View itemView) {
        super(itemView);
        mTvName = itemView.findViewById(R.id.tv_item_coupon_name);
        mTvAmount = itemView.findViewById(R.id.tv_item_coupon_amount);
    }
}
