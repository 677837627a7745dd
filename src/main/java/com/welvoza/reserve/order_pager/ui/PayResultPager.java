/*
 * Shows the outcome of a payment or balance recharge: a status line, the amount, how it was split,
 * the time and the channel. Callers set the public fields isRecharge, mRechargeBean and payEntity
 * before the view is created, because onCreateView calls initView, which reads them once to fill
 * the layout. On success it chooses among recharge, batch-order and single-order details. On
 * failure it collapses the detail block and shows an error hint. The title-bar Done button closes
 * the page and, after a successful single order, opens the take-meal page.
 */
package com.welvoza.reserve.order_pager.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.order_pager.entity.OrderDetailListResponse;
import com.welvoza.reserve.order_pager.entity.OrderPayEntity;
import com.welvoza.reserve.order_pager.entity.PayResultEntity;
import com.welvoza.reserve.pay.ui.TakeMealInfoPager;
import com.welvoza.reserve.setting_pager.dto.RechargeListBean;
import com.welvoza.reserve.utils.StatusBarUtil;
import com.welvoza.reserve.view.base.BackBaseView;
import com.melvenex.canteen.activity.singleton.Activities;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class PayResultPager extends BackBaseView implements View.OnClickListener {

    /**
     * Null or an unsuccessful result sends initView down the failure branch; onClick also checks
     * it before opening the take-meal page.
     */
    private final PayResultEntity payResultBean;
    private final String shopName;
    /**
     * Needed on the success path unless isRecharge or isBatch is set, since the discount and
     * pay-time rows read it without a null check.
     */
    private final OrderDetailListResponse detailsListBean;
    /**
     * Only chooses the channel label under the pay time; it does not affect any amount.
     */
    private final int choosePayType;
    private final String supplierId;

    private TextView mTvPayStatus;
    private TextView mTvCanBu;
    private TextView mTvCanBuSubAcount1;
    private TextView mTvCanBuSubAmount1;
    private TextView mTvCanBuSubAcount2;
    private TextView mTvCanBuSubAmount2;
    private TextView mTvCanBuSubAcount3;
    private TextView mTvCanBuSubAmount3;
    private TextView mTvCanBuSubAcount4;
    private TextView mTvCanBuSubAmount4;
    private TextView mTvCanBuSubAcount5;
    private TextView mTvCanBuSubAmount5;
    private TextView mTvShopName;
    private TextView mTvYuE;
    private TextView mTvYuEDes;
    private TextView mTvPayTime;
    private TextView mTvPayType;
    private TextView mTvPayAmount;
    private TextView mTvPayHint;
    private TextView mTvDiscountAmount;
    private TextView mTvFee;
    private TextView mTvFeeAfter;

    private ImageView mIvPayResultImg;

    private ConstraintLayout mClPayDetails;
    private ConstraintLayout mClPayCanBu;
    private ConstraintLayout mClPayCanbuSub1;
    private ConstraintLayout mClPayCanbuSub2;
    private ConstraintLayout mClPayCanbuSub3;
    private ConstraintLayout mClPayCanbuSub4;
    private ConstraintLayout mClPayCanbuSub5;
    private ConstraintLayout mClPayYuE;
    private ConstraintLayout mClDiscountAmount;
    private ConstraintLayout mClFee;
    private ConstraintLayout mClFeeAfter;

    /**
     * Must be non-null whenever isRecharge is true; it supplies the amount, the fee rows and the
     * pay time.
     */
    public RechargeListBean.RechargeBean mRechargeBean;

    /**
     * Holds signed amounts in cents, where deductions are negative, so each one is multiplied by
     * -1 before display. It is read on the non-recharge success path and for the batch pay time.
     */
    public OrderPayEntity payEntity;

    /**
     * Read only in initView and onClick, so it must be set before the view is created to take
     * effect.
     */
    public boolean isRecharge = false; //判断是否为充值，用于判断是否需要隐藏部分控件

    /**
     * When true, the pay time comes from payEntity, the discount row is hidden and Done does not
     * open the take-meal page.
     */
    private boolean isBatch = false;

    public PayResultPager(String supplierId, OrderDetailListResponse detailsListBean, int choosePayType, String shopName, PayResultEntity payResultBean, boolean isBatch) {
        this.payResultBean = payResultBean;
        this.shopName = shopName;
        this.choosePayType = choosePayType;
        this.detailsListBean = detailsListBean;
        this.supplierId = supplierId;
        this.isBatch = isBatch;
    }

    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);
        // Switches the status bar to the white style while this page is shown; onDestroy switches
        // it back.
        StatusBarUtil.setStatusBarMode(Activities.getInstance().getActivity(), true, R.color.color_white);
        initView();
    }

    private void initView() {
        setTitleName(isRecharge ? "充值结果" : "支付结果");
        showBack(false);
        showTitleRightTxt(true);
        setTitleRightTxt("完成");
        setTitleRightTxtClick(this);

        mTvPayStatus = this.findViewById(R.id.tv_pay_result_state);
        mClPayDetails = this.findViewById(R.id.cl_pay_result_details);
        mIvPayResultImg = this.findViewById(R.id.iv_pay_result_status_icon);
        mTvCanBu = this.findViewById(R.id.canbu_Deduction);
        mTvYuEDes = this.findViewById(R.id.yuer_Deduction_text);
        mTvYuE = this.findViewById(R.id.yuer_Deduction);
        mTvPayTime = this.findViewById(R.id.tv_pay_result_pay_time);
        mTvPayType = this.findViewById(R.id.tv_pay_result_pay_type);
        mTvPayHint = this.findViewById(R.id.tv_pay_result_hint);
        mTvPayAmount = this.findViewById(R.id.tv_pay_result_amount);
        mTvShopName = this.findViewById(R.id.tv_pay_result_shop_name);
        mClPayCanBu = this.findViewById(R.id.cl_pay_result_canbu);
        mClPayCanbuSub1 = this.findViewById(R.id.cl_pay_result_canbu_sub1);
        mClPayCanbuSub2 = this.findViewById(R.id.cl_pay_result_canbu_sub2);
        mClPayCanbuSub3 = this.findViewById(R.id.cl_pay_result_canbu_sub3);
        mClPayCanbuSub4 = this.findViewById(R.id.cl_pay_result_canbu_sub4);
        mClPayCanbuSub5 = this.findViewById(R.id.cl_pay_result_canbu_sub5);
        mTvCanBuSubAcount1 = this.findViewById(R.id.tv_canbu_sub1_acount);
        mTvCanBuSubAcount2 = this.findViewById(R.id.tv_canbu_sub2_acount);
        mTvCanBuSubAcount3 = this.findViewById(R.id.tv_canbu_sub3_acount);
        mTvCanBuSubAcount4 = this.findViewById(R.id.tv_canbu_sub4_acount);
        mTvCanBuSubAcount5 = this.findViewById(R.id.tv_canbu_sub5_acount);
        mTvCanBuSubAmount1 = this.findViewById(R.id.canbu_sub1_amount);
        mTvCanBuSubAmount2 = this.findViewById(R.id.canbu_sub2_amount);
        mTvCanBuSubAmount3 = this.findViewById(R.id.canbu_sub3_amount);
        mTvCanBuSubAmount4 = this.findViewById(R.id.canbu_sub4_amount);
        mTvCanBuSubAmount5 = this.findViewById(R.id.canbu_sub5_amount);
        mClPayYuE = this.findViewById(R.id.cl_pay_result_yu_e);
        mClDiscountAmount = this.findViewById(R.id.cl_pay_result_discount_amount);

        mTvDiscountAmount = this.findViewById(R.id.discount_amount);

        // These three lists pair the five fixed subsidy rows by position, so entry i of
        // supplementList fills row i. The code therefore expects at most five entries.
        List<ConstraintLayout> subCBList = Arrays.asList(mClPayCanbuSub1, mClPayCanbuSub2, mClPayCanbuSub3, mClPayCanbuSub4, mClPayCanbuSub5);
        List<TextView> subCBNameList = Arrays.asList(mTvCanBuSubAcount1, mTvCanBuSubAcount2, mTvCanBuSubAcount3, mTvCanBuSubAcount4, mTvCanBuSubAcount5);
        List<TextView> subCBAmountList = Arrays.asList(mTvCanBuSubAmount1, mTvCanBuSubAmount2, mTvCanBuSubAmount3, mTvCanBuSubAmount4, mTvCanBuSubAmount5);

        mClFee = this.findViewById(R.id.cl_pay_result_fee);
        mClFeeAfter = this.findViewById(R.id.cl_pay_result_fee_after);
        mTvFee = this.findViewById(R.id.tv_fee);
        mTvFeeAfter = this.findViewById(R.id.tv_fee_after);

        mTvShopName.setText(shopName);
        if (payResultBean != null && payResultBean.success) {
            mTvPayStatus.setText(isRecharge ? "余额账户充值成功" : "支付成功");
            mTvPayStatus.setTextColor(getContext().getResources().getColor(R.color.color_black));
            mTvPayHint.setVisibility(View.GONE);
            mIvPayResultImg.setImageResource(R.mipmap.pay_icon_successful);
            // All amounts are in cents. A recharge shows its total, an order shows
            // detailsListBean.totalPayAmount, and otherwise the negated payEntity total is used,
            // e.g. -1250 becomes ￥12.50.
            mTvPayAmount.setText(String.format("￥%.2f", isRecharge ? mRechargeBean.getTotalAmount() / 100.0 : detailsListBean != null ? detailsListBean.totalPayAmount / 100.0 : (payEntity.totalPayAmount * -1) / 100.0));
            if (isRecharge) {
                mClDiscountAmount.setVisibility(View.GONE);
                mClPayCanBu.setVisibility(View.GONE);
                mTvYuEDes.setText("充值金额");
                mTvYuE.setText(String.format("￥%.2f", mRechargeBean.getTotalAmount() / 100.0));
                // Both fee rows appear only when a positive fee exists. The second row shows
                // cashReceiveAmount, the amount left after the fee.
                if (mRechargeBean.rechargeFee != null && mRechargeBean.rechargeFee > 0) {
                    mClFee.setVisibility(View.VISIBLE);
                    mClFeeAfter.setVisibility(View.VISIBLE);
                    mTvFee.setText(String.format("￥%.2f", mRechargeBean.rechargeFee / 100.0));
                    mTvFeeAfter.setText(String.format("￥%.2f", mRechargeBean.cashReceiveAmount / 100.0));
                }
            } else {
                // When payType is 3 the payment may be split between subsidy and balance, and each
                // part is shown only if it was actually deducted, meaning it is negative.
                if (payEntity.payType == 3) {
                    // With zero or one subsidy source, a single subsidy line is used. A
                    // supplementAmount of 0 or more hides the whole subsidy block.
                    if (payEntity.supplementList.size() <= 1) {
                        if (payEntity.supplementAmount < 0) {
                            mTvCanBu.setText(String.format("￥%.2f", payEntity.supplementAmount * -1 / 100.0));
                        } else {
                            mClPayCanBu.setVisibility(View.GONE);
                        }
                    } else {
                        // With several sources, the combined subsidy text is hidden and one
                        // sub-row is revealed per entry. Each label is the entry's "name" plus a
                        // deduction suffix, and each "amount" string is parsed as a signed integer
                        // in cents, e.g. "-800" shows ¥8.00.
                        mTvCanBu.setVisibility(View.GONE);
                        for (int i = 0; i < payEntity.supplementList.size(); i++) {
                            Map<String, String> map = payEntity.supplementList.get(i);
                            subCBList.get(i).setVisibility(View.VISIBLE);
                            TextView subCBNameTextView = subCBNameList.get(i);
                            TextView subCBAmountTextView = subCBAmountList.get(i);
                            subCBNameTextView.setVisibility(View.VISIBLE);
                            subCBAmountTextView.setVisibility(View.VISIBLE);
                            subCBNameTextView.setText(map.get("name") + "扣款");
                            subCBAmountTextView.setText(String.format("¥%.2f", Integer.parseInt(map.get("amount")) * -1 / 100.0));
                        }
                    }

                    if (payEntity.cashAmount < 0) {
                        mTvYuE.setText(String.format("￥%.2f", payEntity.cashAmount * -1 / 100.0));
                    } else {
                        mClPayYuE.setVisibility(View.GONE);
                    }
                } else {
                    // For other pay types there is no subsidy, so the balance row is relabelled as
                    // an online deduction and repeats the total shown at the top.
                    mClPayCanBu.setVisibility(View.GONE);
                    mTvYuEDes.setText("在线扣款");
                    mTvYuE.setText(String.format("¥%.2f", detailsListBean != null ? detailsListBean.totalPayAmount / 100.0 : (payEntity.totalPayAmount * -1) / 100.0));
                }

                // Only single orders carry a discount figure; batch results never show the
                // discount row.
                if (!isBatch) {
                    if (detailsListBean.orderDiscountAmount > 0) {
                        mTvDiscountAmount.setText(String.format("￥%.2f", detailsListBean.orderDiscountAmount / 100.0));
                    } else {
                        mClDiscountAmount.setVisibility(View.GONE);
                    }
                } else {
                    mClDiscountAmount.setVisibility(View.GONE);
                }
            }

            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
            // The time source follows the same priority as the amounts: the recharge record, then
            // the batch payEntity, then the single order.
            mTvPayTime.setText(formatter.format(isRecharge ? mRechargeBean.getPayTime() : isBatch ? payEntity.payTime : detailsListBean.payTime));
            // Maps the numeric channel code to its label; any unlisted code falls back to the
            // account-payment label.
            if (choosePayType == 1) {
                mTvPayType.setText("支付宝");
            } else if (choosePayType == 2) {
                mTvPayType.setText("微信");
            } else if (choosePayType == 10) {
                mTvPayType.setText("银联");
            } else if (choosePayType == 11) {
                mTvPayType.setText("翼支付");
            } else if (choosePayType == 14) {
                mTvPayType.setText("龙支付");
            } else if (choosePayType == 19) {
                mTvPayType.setText("数字人民币");
            } else {
                mTvPayType.setText("账户支付");
            }
        } else {
            mTvPayStatus.setText(isRecharge ? "余额账户充值失败" : "支付失败");
            mTvPayStatus.setTextColor(getContext().getResources().getColor(R.color.font_kui));
            mClPayDetails.setVisibility(View.GONE);
            // On failure the amount falls back from the order total to
            // payResultBean.supplementAmount, and then to 0 when both are null, giving ￥0.00.
            double totalAmount = (detailsListBean != null ? detailsListBean.totalPayAmount : payResultBean != null ? payResultBean.supplementAmount : 0) / 100.0;
            mTvPayAmount.setText(String.format("￥%.2f", totalAmount));
            mIvPayResultImg.setImageResource(R.mipmap.pay_icon_failure);
            mTvPayHint.setVisibility(View.VISIBLE);
            // With no result object at all, a fixed transaction-closed message replaces the server
            // error text.
            mTvPayHint.setText(payResultBean != null ? payResultBean.errMsg : "交易关闭");
        }
    }

    @Override
    public void onDestroy() {
        // Restores the primary-colour status bar that onCreateView replaced.
        StatusBarUtil.setStatusBarMode(Activities.getInstance().getActivity(), true, R.color.colorPrimary);
        super.onDestroy();
    }

    @Override
    public int layout() {
        return R.layout.layout_pay_result;
    }


    @Override
    public boolean back() {
        return true;
    }

    @Override
    public void onClick(View view) {
        // Closes this page first. A recharge stops there, while a successful non-batch order then
        // pushes the take-meal page for the same order.
        AppContext.box.remove(this);
        if (isRecharge) return;
        if (payResultBean != null && payResultBean.success && !isBatch) {
            AppContext.box.add(new TakeMealInfoPager("", detailsListBean));
        }
    }

}
