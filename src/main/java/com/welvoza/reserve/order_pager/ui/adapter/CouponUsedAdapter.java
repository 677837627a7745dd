/*
 * Binds a list of coupons into rows inflated from item_coupon_used. Each row shows the coupon's
 * name and its amount as a negative yuan figure. The list is kept as passed, and the item count is
 * read from its size on each call.
 */
package com.welvoza.reserve.order_pager.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.mine_pager.entity.DiscountEntity;

import java.util.List;

/**
 * 优惠券数据适配器
 */
public class CouponUsedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mCtx;
    /**
     * The adapter stores the caller's list reference and does not copy it.
     */
    private List<DiscountEntity.CouponEntity> couponList;

    public CouponUsedAdapter(Context context, List<DiscountEntity.CouponEntity> list) {
        mCtx = context;
        couponList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon_used, parent, false);
        CouponUsedViewHolder holder = new CouponUsedViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever creates CouponUsedViewHolder.
        CouponUsedViewHolder couponUsedViewHolder = (CouponUsedViewHolder) holder;
        DiscountEntity.CouponEntity couponEntity = couponList.get(position);

        couponUsedViewHolder.mTvName.setText(couponEntity.discountName);

        // discountAmount is in cents, so 500 becomes 5.0 and is shown as "-¥5.00".
        double yuan = couponEntity.discountAmount / 100.0;
        couponUsedViewHolder.mTvAmount.setText(String.format("-¥%.2f", yuan));

    }

    @Override
    public int getItemCount() {
        return couponList.size();
    }
}
