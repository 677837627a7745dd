/*
 * Shows a read-only vertical list of the coupons passed to the constructor, under a title with a
 * back button. onCreateView builds a CouponUsedAdapter over that same list reference and attaches
 * it to the rl_coupon_used RecyclerView. The layout it inflates comes from layout().
 */
package com.welvoza.reserve.order_pager.ui;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.mine_pager.entity.DiscountEntity;
import com.welvoza.reserve.order_pager.ui.adapter.CouponUsedAdapter;
import com.welvoza.reserve.view.base.BackBaseView;

import java.util.List;

/**
 * 优惠卷使用情况
 */
public class CouponUsedPager extends BackBaseView {
    private List<DiscountEntity.CouponEntity> couponList;

    public CouponUsedPager(List<DiscountEntity.CouponEntity> couponList) {
        this.couponList = couponList;
    }

    @Override
    public void onCreateView(ViewGroup group, Context context) {
        super.onCreateView(group, context);
        setTitleName("优惠券使用情况");
        showBack(true);
        // The adapter gets the constructor's list reference as-is, so the list must be set before
        // the view is created.
        this.mAdapter = new CouponUsedAdapter(getContext(), couponList);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rl_coupon_used);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        // VERTICAL is already LinearLayoutManager's default orientation, so this call changes
        // nothing at runtime.
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private RecyclerView mRecyclerView;
    private CouponUsedAdapter mAdapter;

    @Override
    public int layout() {
        return R.layout.pager_coupon_used;
    }
}
