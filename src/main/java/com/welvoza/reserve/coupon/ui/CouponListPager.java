/*
 * Shows the user's coupons in grouped sections and, when opened from an order, lets the user pick
 * coupons while it keeps a running total of the saving. The constructor deep-copies the caller's
 * groups with a Gson round trip, so each tap edits only mTempList. Each tap toggles a coupon;
 * dealCouponData then works out again which coupons are blocked, and calculateDiscountPrice
 * applies the selected coupons to the dish price and refreshes the amount label. The confirm
 * button copies isSelect and canotUse back into the caller's list by group id and index, then
 * calls remove with Result.OK.
 */
package com.welvoza.reserve.coupon.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvoza.reserve.R;
import com.welvoza.reserve.mine_pager.entity.DiscountEntity;
import com.welvoza.reserve.view.base.BackBaseView;
import com.syvotro.android.block.Result;

import java.util.List;

public class CouponListPager extends BackBaseView {
    /**
     * Working copy that the adapter displays; all selection changes land here until confirm.
     */
    private List<DiscountEntity> mTempList;
    /**
     * The caller's list; it is written only when the confirm button is pressed.
     */
    private List<DiscountEntity> mDiscountEntityList;
    /**
     * In single-select mode this is the coupon to deselect when a different one is tapped; after
     * any tap it holds the last tapped coupon.
     */
    private DiscountEntity.CouponEntity mTempCouponEntity;
    private boolean isFromOrder;//是否会到已选优惠券状态
    /**
     * True when coupons may be combined; it is read from the first group only.
     */
    private boolean isMakeup;
    /**
     * Amounts are in hundredths, and labels divide them by 100 with two decimals, so 1250 shows as
     * "12.50".
     */
    private int couponPrice;
    private int dishPrice;

    /**
     * Returns the saving from the latest recalculation; it changes on every tap, even if the pager
     * is left without confirming.
     */
    public int getCouponPrice() {
        return couponPrice;
    }

    private CouponAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private StickyHeaderLayout stickyLayout;
    private TextView tv_coupon_price;

    public CouponListPager(List<DiscountEntity> mDiscountEntityList, boolean isFromOrder, int couponPrice, int dishPrice) {
        this.mDiscountEntityList = mDiscountEntityList;
        this.isFromOrder = isFromOrder;
        this.couponPrice = couponPrice;
        this.dishPrice = dishPrice;
        // An empty list throws here, because the combine flag is read from element 0.
        isMakeup = mDiscountEntityList.get(0).discountMultipleEnable;
        // The JSON round trip produces independent entities, so toggling flags in the pager leaves
        // the caller's objects unchanged until confirm.
        String s = new Gson().toJson(this.mDiscountEntityList);
        mTempList = new Gson().fromJson(s, new TypeToken<List<DiscountEntity>>() {
        }.getType());
        if (!isMakeup){
            // If several coupons arrive already selected, the last one in list order becomes
            // mTempCouponEntity.
            for (DiscountEntity discountEntity:mTempList){
                if(discountEntity.discountRes != null && discountEntity.discountRes.size()>0){
                    for (DiscountEntity.CouponEntity couponEntity:discountEntity.discountRes){
                        if (couponEntity.isSelect){
                            mTempCouponEntity = couponEntity;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        setTitleName("我的优惠券");
        showBack(true);
        stickyLayout = view.findViewById(R.id.sticky_layout);
        mRecyclerView = view.findViewById(R.id.rl_coupon);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new CouponAdapter(getContext(), mTempList);
        // Only this branch installs the tap handler and the confirm bar; without it, coupons
        // cannot be selected.
        if (isFromOrder) {
            dealDiscountInfo();
        }
        mRecyclerView.setAdapter(mAdapter);
        stickyLayout.setSticky(true);
    }

    @Override
    public int layout() {
        return R.layout.pager_coupon;
    }

    private void dealDiscountInfo() {
        for (DiscountEntity discountEntity : mTempList) {
            for (DiscountEntity.CouponEntity couponEntity : discountEntity.discountRes) {
                couponEntity.isOpen = false;
            }
        }
        view.findViewById(R.id.tv_coupon_tip).setVisibility(isMakeup ? View.VISIBLE : View.GONE);
        tv_coupon_price = view.findViewById(R.id.tv_coupon_amount);
        tv_coupon_price.setText(String.format("%.2f", couponPrice / 100.0));
        view.findViewById(R.id.cl_coupon_bottom_confirm).setVisibility(View.VISIBLE);
        view.findViewById(R.id.btn_coupon_sure).setOnClickListener(v -> {
            //点击确定返回
            for (DiscountEntity discountEntity : mTempList) {
                for (DiscountEntity discountEntity1 : mDiscountEntityList) {
                    // Groups are matched by id, but coupons are copied index by index, which
                    // relies on the copy keeping the same order and count as the original.
                    if (discountEntity1.discountClassId == discountEntity.discountClassId) {
                        for (int i = 0;i < discountEntity1.discountRes.size();i++){
                            discountEntity1.discountRes.get(i).isSelect = discountEntity.discountRes.get(i).isSelect;
                            discountEntity1.discountRes.get(i).canotUse = discountEntity.discountRes.get(i).canotUse;
                        }
                        break;

                    }
                }
            }

            remove(Result.OK);

        });
        mAdapter.setOnChildClickListener((baseAdapter, holder, groupPosition, childPosition) -> {

            DiscountEntity.CouponEntity childData = mTempList.get(groupPosition).discountRes.get(childPosition);
            // Taps on blocked coupons are ignored, so neither the selection nor the total changes.
            if (childData.canotUse) {
                return;
            }
            if (!isMakeup) {
                if (mTempCouponEntity != null) {
                    // Clearing the previous pick first makes a tap on a different coupon swap the
                    // selection, while a tap on the same coupon falls through to the toggle and
                    // deselects it.
                    if (!mTempCouponEntity.discountId.equals(childData.discountId)) {
                        mTempCouponEntity.isSelect = false;
                    }
                }
            }
            //点击优惠券
            childData.isSelect = !childData.isSelect;
            mTempCouponEntity = childData;

            dealCouponData();

            // Rebinds every row, so canotUse changes on coupons other than the tapped one also
            // show.
            baseAdapter.notifyDataChanged();
        });
    }

    /**
     * 处理优惠券点击影响
     */
    private void dealCouponData() {
        // In single mode, a selected modeType 0 coupon with discountSuitAmount 0 sets the saving
        // to the whole dish price (dish 5000 gives 5000), any other selected coupon goes through
        // calculateDiscountPrice, and deselecting resets the saving to 0.
        if (!isMakeup) {
            //单选
            if (mTempCouponEntity.isSelect) {
                //单选的时候，如果选择了无门槛的0类券，优惠金额即为全部菜价
                if (mTempCouponEntity.modeType == 0 && mTempCouponEntity.discountSuitAmount == 0) {
                    couponPrice = dishPrice;
                    tv_coupon_price.setText(String.format("%.2f", couponPrice / 100.0));
                } else {
                    calculateDiscountPrice();
                }
            } else {
                couponPrice = 0;
                tv_coupon_price.setText(String.format("%.2f", couponPrice / 100.0));
            }

        } else {
            //多选
            if (mTempCouponEntity.modeType == 0 && mTempCouponEntity.isSelect && mTempCouponEntity.discountSuitAmount == 0) {
                // A no-threshold modeType 0 coupon excludes all others: each other coupon is
                // deselected and blocked, and the early return skips the passes below, which could
                // otherwise unblock them.
                for (DiscountEntity discountEntity : mTempList) {
                    for (DiscountEntity.CouponEntity couponEntity : discountEntity.discountRes) {
                        if (!couponEntity.discountId.equals(mTempCouponEntity.discountId)) {
                            couponEntity.isSelect = false;
                            couponEntity.canotUse = true;
                        }
                    }
                }
                calculateDiscountPrice();
                return;
            }
            // Recomputes couponPrice first, so the full-coverage check below sees the current
            // total.
            calculateDiscountPrice();
            //判断所有优惠券能否使用
            for (DiscountEntity discountEntity : mTempList) {
                for (DiscountEntity.CouponEntity couponEntity : discountEntity.discountRes) {
                    // When the saving equals the dish price, only selected coupons stay usable;
                    // otherwise every coupon is unblocked. Because this pass resets canotUse, the
                    // group and threshold passes must run after it.
                    if (couponPrice == dishPrice) {
                        if (!couponEntity.isSelect) {
                            couponEntity.canotUse = true;
                        } else {
                            couponEntity.canotUse = false;
                        }
                    } else {
                        couponEntity.canotUse = false;
                    }

                }
            }
            //检测每组是否已经有选中的优惠券（第一层判断）
            for (DiscountEntity discountEntity : mTempList) {
                boolean isSelect = false;
                for (DiscountEntity.CouponEntity couponEntity : discountEntity.discountRes) {
                    if (couponEntity.isSelect) {
                        isSelect = true;
                    }
                }
                if (isSelect) {//如果选择了，那么同组其他的优惠券都不允许选
                    for (DiscountEntity.CouponEntity couponEntity : discountEntity.discountRes) {
                        if (!couponEntity.isSelect) {
                            couponEntity.canotUse = true;
                        }
                    }
                }
            }
            //检测每组是否已经有选中的优惠券（第二层判断）
            for (DiscountEntity discountEntity : mTempList) {
                boolean isSelect = false;
                for (DiscountEntity.CouponEntity couponEntity : discountEntity.discountRes) {
                    if (couponEntity.isSelect) {
                        isSelect = true;
                    }
                }
                if (!isSelect) {//如果该组没有选中任何一个优惠券，门槛高于剩余金额的不可用

                    for (DiscountEntity.CouponEntity couponEntity : discountEntity.discountRes) {
                        if ((couponEntity.modeType == 2 || couponEntity.modeType == 0)) {
                            // calculateDiscountPrice returns the price still payable, so a coupon
                            // needing 4000 is blocked while 3000 remains; each call also rewrites
                            // couponPrice and the label.
                            if (couponEntity.discountSuitAmount > calculateDiscountPrice()) {
                                couponEntity.canotUse = true;
                            }
                        }
                    }
                }
            }
            // A final pass keeps couponPrice and the label in step with the settled selection.
            calculateDiscountPrice();
        }
    }

    /**
     * 根据当前选中的优惠券计算优惠了多少钱
     */
    private int calculateDiscountPrice() {
        // Each selected coupon transforms the remaining price in list order. From 10000, a
        // modeType 1 coupon with discountContent 80 leaves 8000, then a modeType 3 coupon with
        // content 500 leaves 7500, a saving of 2500.
        int tempPrice = dishPrice;
        for (DiscountEntity discountEntity : mTempList) {
            for (DiscountEntity.CouponEntity couponEntity : discountEntity.discountRes) {
                if (!couponEntity.isSelect) {
                    continue;
                }
                tempPrice = dealPrice(couponEntity, tempPrice);
            }
        }
        // The clamp keeps the saving from exceeding the dish price when a deduction is larger than
        // what remains.
        if (tempPrice < 0) {
            tempPrice = 0;
        }
        couponPrice = dishPrice - tempPrice;
        tv_coupon_price.setText(String.format("%.2f", couponPrice / 100.0));
        return tempPrice;
    }

    /**
     * Returns the new remaining price. For modes 0 and 2, a price below discountSuitAmount also
     * deselects and blocks the coupon as a side effect.
     */
    private int dealPrice(DiscountEntity.CouponEntity couponEntity, int tempPrice) {
        switch (couponEntity.modeType) {
            case 0:
                if (tempPrice < couponEntity.discountSuitAmount) {
                    couponEntity.isSelect = false;
                    couponEntity.canotUse = true;
                } else {
                    // Mode 0 replaces the remaining price with discountSuitAmount itself: 5000
                    // with amount 3000 leaves 3000, and amount 0 leaves 0.
                    return couponEntity.discountSuitAmount;
                }
                break;
            case 1:
                // Integer percentage, truncated: 999 with content 85 gives 849.
                return (tempPrice * couponEntity.discountContent) / 100;
            case 2:
                if (tempPrice < couponEntity.discountSuitAmount) {
                    couponEntity.isSelect = false;
                    couponEntity.canotUse = true;
                } else {
                    return tempPrice - couponEntity.discountContent;
                }
                break;
            case 3:
                // Mode 3 has no threshold and can go negative; calculateDiscountPrice clamps the
                // result.
                return tempPrice - couponEntity.discountContent;
            case 4:
                return 0;
        }
        // Unknown modes and missed thresholds leave the price unchanged.
        return tempPrice;
    }

    @Override
    public boolean back() {
        return true;
    }
}
