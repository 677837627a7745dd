/*
 * Shows the empty state of the coupon page: it reuses the failed-page layout, swaps in a
 * food-empty icon and sets a no-coupons hint.
 */
package com.welvoza.reserve.coupon.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.view.base.BackBaseView;

public class EmptyCouponPager extends BackBaseView {
    private ImageView icon;
    private TextView hint;

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        setTitleName("我的优惠券");
        icon = view.findViewById(R.id.piece_webview_failed_icon);
        icon.setImageResource(R.mipmap.ic_food_empty);
        hint = view.findViewById(R.id.piece_webview_failed_hint);
        hint.setText(String.format("暂无优惠券"));
    }

    @Override
    public int layout() {
        // The view ids looked up in onCreateView come from this layout, so any replacement layout
        // must keep them.
        return R.layout.pager_webview_failed;
    }
}
