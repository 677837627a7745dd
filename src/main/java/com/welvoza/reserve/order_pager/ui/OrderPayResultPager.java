/*
 * Shows the outcome of an order payment or a balance recharge, and for successful orders also the
 * shop and pick-up details. The constructor only stores the server result, order details, chosen
 * pay type and shop name. The public fields isRecharge, payEntity and mRechargeBean must be
 * assigned before onCreateView, because initView reads them at once to choose the title, amounts
 * and rows. On success the pager also starts a user info request and receives the result through
 * the UserInfoOutputPort callbacks. Tapping "完成" or the live entry removes the pager from
 * AppContext.box.
 */
package com.welvoza.reserve.order_pager.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.main_pager.ui.MainPager;
import com.welvoza.reserve.order_pager.entity.OrderDetailListResponse;
import com.welvoza.reserve.order_pager.entity.OrderPayEntity;
import com.welvoza.reserve.order_pager.entity.PayResultEntity;
import com.welvoza.reserve.setting_pager.dto.RechargeListBean;
import com.welvoza.reserve.userinfo_manager.gateway.HTTPUserInfoGateway;
import com.welvoza.reserve.userinfo_manager.interactor.UserInfoOutputPort;
import com.welvoza.reserve.userinfo_manager.interactor.UserInfoUseCase;
import com.welvoza.reserve.utils.StatusBarUtil;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.utils.ZXingUtils;
import com.welvoza.reserve.view.base.BackBaseView;
import com.melvenex.canteen.activity.singleton.Activities;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class OrderPayResultPager extends BackBaseView implements View.OnClickListener, UserInfoOutputPort {
    /**
     * The constructor never sets isRecharge, payEntity or mRechargeBean, so the caller assigns
     * them after construction and before the view is created. Recharge reads mRechargeBean; a
     * non-recharge payment may read payEntity.
     */
    public boolean isRecharge = false;//是不是充值
    public OrderPayEntity payEntity;//支付订单实体
    public RechargeListBean.RechargeBean mRechargeBean;//充值订单实体
    /**
     * When true, initView takes the pay time from payEntity rather than detailsListBean, hides the
     * discount row and hides the pick-up time.
     */
    private boolean isBatch = false;//是不是批量支付
    private PayResultEntity payResultBean;//后台返回的支付结果实体
    private String shopName;//商家名称
    /**
     * Mapped to a label in initView: 1, 2, 10, 11 and 14 each have their own text, and any other
     * value shows "账户支付".
     */
    private int choosePayType;//选择的支付类型
    private OrderDetailListResponse detailsListBean;//后台返回的订单详情bean

    private UserInfoUseCase mUseCase;//请求用户信息UseCase


    private TextView mTvPayStatus;//支付状态
    private ImageView mIvPayResultImg;//支付结果图标
    private ConstraintLayout mClPayDetails;//支付详情
    private TextView mTvCanBu;//餐补
    private TextView mTvYuEDes;//余额描述
    private TextView mTvYuE;//余额
    private TextView mTvPayTime;//支付时间
    private TextView mTvPayType;//支付方式
    private TextView mTvShopName;//商家名称;
    private TextView mTvPayAmount;//支付金额
    private TextView mTvPayHint;//支付提示信息

    /**
     * These pick-up views are looked up only in the success branch of initView and stay unset
     * after a failed payment.
     */
    private TextView shop_name;//店名
    private TextView serialNumber;//取餐序号
    private TextView takemeals_number;//取餐号
    private TextView taketime;//取餐时间
    private TextView serialNumberHint;

    private ConstraintLayout qrcodeLayout;//二维码布局
    private ConstraintLayout shopLayout;//店铺布局
    private ImageView takemeals_qrcodeImg;//取餐二维码

    private ConstraintLayout mClPayCanBu;//展示餐补的布局
    //餐补子账户的布局
    private ConstraintLayout mClPayCanbuSub1;
    private ConstraintLayout mClPayCanbuSub2;
    private ConstraintLayout mClPayCanbuSub3;
    private ConstraintLayout mClPayCanbuSub4;
    private ConstraintLayout mClPayCanbuSub5;

    private TextView mTvCanBuSubAcount1;
    private TextView mTvCanBuSubAcount2;
    private TextView mTvCanBuSubAcount3;
    private TextView mTvCanBuSubAcount4;
    private TextView mTvCanBuSubAcount5;
    private TextView mTvCanBuSubAmount1;
    private TextView mTvCanBuSubAmount2;
    private TextView mTvCanBuSubAmount3;
    private TextView mTvCanBuSubAmount4;
    private TextView mTvCanBuSubAmount5;
    private ConstraintLayout mClPayYuE;//余额

    private ConstraintLayout mClDiscountAmount;

    private ConstraintLayout mClFee;
    private ConstraintLayout mClFeeAfter;

    private TextView mTvFee;//手续费
    private TextView mTvFeeAfter;//到账金额

    private TextView mTvDiscountAmount;//优惠金额


    /**
     * Assigned only when the payment succeeded. The user info request that leads to
     * getUserInfoSuccess is also started only then, so the callback finds it set.
     */
    private ConstraintLayout goLiving;//显示直播布局

    private ImageView shop_icon;//店铺图标

    private String supplierId;

    /**
     *
     * @param supplierId 商家id
     * @param detailsListBean OrderDetailListResponse实例
     * @param choosePayType 选择的支付方式
     * @param shopName 商家名称
     * @param payResultBean PayResultEntity实例
     * @param batch 是否是批量支付
     */
    public OrderPayResultPager(String supplierId, OrderDetailListResponse detailsListBean, int choosePayType
            , String shopName, PayResultEntity payResultBean, boolean batch) {
        // Only stores the arguments; nothing touches views until onCreateView runs initView.
        this.payResultBean = payResultBean;
        this.shopName = shopName;
        this.choosePayType = choosePayType;
        this.detailsListBean = detailsListBean;
        this.supplierId = supplierId;
        this.isBatch = batch;
    }

    @Override
    public void onCreateView(ViewGroup root, Context context) {
        // The base view is created first, then the status bar turns white; onDestroy sets it back
        // to colorPrimary.
        super.onCreateView(root, context);
        //将状态栏设置为白色
        StatusBarUtil.setStatusBarMode(Activities.getInstance().getActivity(), true, R.color.color_white);
        initView();
    }

    private void initView() {
        // Reads isRecharge here, which is why it must already be set when the view is created.
        setTitleName(isRecharge ? "充值结果" : "支付结果");
        showBack(false);
        showTitleRightTxt(true);
        setTitleRightTxt("完成");
        setTitleRightTxtClick(this);
        mTvPayStatus = findViewById(R.id.tv_pay_result_state);
        mClPayDetails = findViewById(R.id.cl_pay_result_details);
        mIvPayResultImg = findViewById(R.id.iv_pay_result_status_icon);
        mTvCanBu = findViewById(R.id.canbu_Deduction);
        mTvYuEDes = findViewById(R.id.yuer_Deduction_text);
        mTvYuE = findViewById(R.id.yuer_Deduction);
        mTvPayTime = findViewById(R.id.tv_pay_result_pay_time);
        mTvPayType = findViewById(R.id.tv_pay_result_pay_type);
        mTvPayHint = findViewById(R.id.tv_pay_result_hint);
        mTvPayAmount = findViewById(R.id.tv_pay_result_amount);
        mTvShopName = findViewById(R.id.tv_pay_result_shop_name);
        mClPayCanBu = findViewById(R.id.cl_pay_result_canbu);
        mClPayCanbuSub1 = findViewById(R.id.cl_pay_result_canbu_sub1);
        mClPayCanbuSub2 = findViewById(R.id.cl_pay_result_canbu_sub2);
        mClPayCanbuSub3 = findViewById(R.id.cl_pay_result_canbu_sub3);
        mClPayCanbuSub4 = findViewById(R.id.cl_pay_result_canbu_sub4);
        mClPayCanbuSub5 = findViewById(R.id.cl_pay_result_canbu_sub5);
        mTvCanBuSubAcount1 = findViewById(R.id.tv_canbu_sub1_acount);
        mTvCanBuSubAcount2 = findViewById(R.id.tv_canbu_sub2_acount);
        mTvCanBuSubAcount3 = findViewById(R.id.tv_canbu_sub3_acount);
        mTvCanBuSubAcount4 = findViewById(R.id.tv_canbu_sub4_acount);
        mTvCanBuSubAcount5 = findViewById(R.id.tv_canbu_sub5_acount);
        mTvCanBuSubAmount1 = findViewById(R.id.canbu_sub1_amount);
        mTvCanBuSubAmount2 = findViewById(R.id.canbu_sub2_amount);
        mTvCanBuSubAmount3 = findViewById(R.id.canbu_sub3_amount);
        mTvCanBuSubAmount4 = findViewById(R.id.canbu_sub4_amount);
        mTvCanBuSubAmount5 = findViewById(R.id.canbu_sub5_amount);
        mClPayYuE = findViewById(R.id.cl_pay_result_yu_e);
        mClDiscountAmount = findViewById(R.id.cl_pay_result_discount_amount);
        mTvDiscountAmount = findViewById(R.id.discount_amount);

        // The three lists line up by index: slot i pairs a sub-account row with its name text and
        // its amount text. That gives five slots in all.
        List<ConstraintLayout> list_cl = Arrays.asList(mClPayCanbuSub1, mClPayCanbuSub2, mClPayCanbuSub3, mClPayCanbuSub4, mClPayCanbuSub5);
        List<TextView> list_tv_name = Arrays.asList(mTvCanBuSubAcount1, mTvCanBuSubAcount2, mTvCanBuSubAcount3, mTvCanBuSubAcount4, mTvCanBuSubAcount5);
        List<TextView> list_tv_money = Arrays.asList(mTvCanBuSubAmount1, mTvCanBuSubAmount2, mTvCanBuSubAmount3, mTvCanBuSubAmount4, mTvCanBuSubAmount5);


        mClFee = findViewById(R.id.cl_pay_result_fee);
        mClFeeAfter = findViewById(R.id.cl_pay_result_fee_after);
        mTvFee = findViewById(R.id.tv_fee);
        mTvFeeAfter = findViewById(R.id.tv_fee_after);


        mTvShopName.setText(shopName);
        // Success path. Treats a null payResultBean the same as a failure, so the else branch
        // handles both.
        if (payResultBean != null && payResultBean.success) {
            mTvPayStatus.setText(isRecharge ? "余额账户充值成功" : "支付成功");
            mTvPayStatus.setTextColor(getContext().getResources().getColor(R.color.color_black));
            mTvPayHint.setVisibility(View.GONE);
            mIvPayResultImg.setImageResource(R.mipmap.pay_icon_successful);
            // Amount source, in order: recharge total; otherwise detailsListBean.totalPayAmount
            // when present; otherwise payEntity.totalPayAmount negated. Values are in hundredths,
            // so 2350 shows "￥23.50", and a payEntity value of -2350 also shows "￥23.50".
            mTvPayAmount.setText(String.format("￥%.2f", (isRecharge ? mRechargeBean.getTotalAmount() : (detailsListBean != null ? detailsListBean.totalPayAmount : payEntity.totalPayAmount * -1)) / 100.0));
            if (isRecharge) {
                mClDiscountAmount.setVisibility(View.GONE);//隐藏优惠金额
                mClPayCanBu.setVisibility(View.GONE);//隐藏餐补
                mTvYuEDes.setText("充值金额");
                mTvYuE.setText(String.format("￥%.2f", (double) (mRechargeBean.getTotalAmount()) / 100.0));
                //如果手续费不为空且大于0表示有充值手续费，显示手续费和到账金额
                if (mRechargeBean.rechargeFee != null && mRechargeBean.rechargeFee > 0) {
                    // Fee and received-amount rows appear only when rechargeFee is set and
                    // positive. For example, rechargeFee 200 and cashReceiveAmount 9800 show
                    // "￥2.00" and "￥98.00".
                    mClFee.setVisibility(View.VISIBLE);
                    mClFeeAfter.setVisibility(View.VISIBLE);
                    mTvFee.setText(String.format("￥%.2f", ((double) (mRechargeBean.rechargeFee)) / 100.0));
                    mTvFeeAfter.setText(String.format("￥%.2f", ((double) (mRechargeBean.cashReceiveAmount)) / 100.0));
                }
            } else {
                // payType 3 shows the subsidy and balance deductions separately. Any other type
                // hides the subsidy block and shows the order total as an online deduction.
                if (payEntity.payType == 3) {//显示餐补和余额扣款
                    // With one subsidy entry or none, the combined supplementAmount is used. A
                    // negative value is a deduction and is shown positive, so -1250 gives
                    // "￥12.50"; zero or above hides the subsidy block.
                    if (payEntity.supplementList.size() <= 1) {
                        if (payEntity.supplementAmount < 0) {
                            mTvCanBu.setText(String.format("￥%.2f", (double) (payEntity.supplementAmount*-1) / 100));
                        } else {
                            mClPayCanBu.setVisibility(View.GONE);
                        }
                    } else {
                        mTvCanBu.setVisibility(View.GONE);
                        // Fills one slot per subsidy entry, with only five slots to fill, so the
                        // list is expected to hold at most five. Each map needs "name" and an
                        // integer string under "amount". The amount is negated, so "-800" shows
                        // "¥8.00"; a non-numeric amount throws NumberFormatException.
                        for (int i = 0; i < payEntity.supplementList.size(); i++) {
                            Map<String, String> map = payEntity.supplementList.get(i);
                            ConstraintLayout constraintLayout = list_cl.get(i);
                            constraintLayout.setVisibility(View.VISIBLE);
                            TextView name = list_tv_name.get(i);
                            TextView money = list_tv_money.get(i);
                            name.setVisibility(View.VISIBLE);
                            money.setVisibility(View.VISIBLE);
                            name.setText(map.get("name") + "扣款");
                            money.setText(String.format("¥%.2f", ((double) Integer.parseInt(map.get("amount"))*-1 / 100.0)));
                        }
                    }
                    // Same sign rule as the subsidy: a negative cashAmount is shown as a positive
                    // deduction, otherwise the balance row is hidden.
                    if (payEntity.cashAmount < 0) {
                        mTvYuE.setText(String.format("￥%.2f", (double) (payEntity.cashAmount*-1) / 100));
                    } else {
                        mClPayYuE.setVisibility(View.GONE);
                    }
                } else {
                    mClPayCanBu.setVisibility(View.GONE);//隐藏餐补
                    mTvYuEDes.setText("在线扣款");
                    // This path reads detailsListBean directly, so non-payType-3 payments rely on
                    // order details being present.
                    mTvYuE.setText(String.format("¥%.2f", (double) detailsListBean.totalPayAmount / 100));
                }
                // The discount row appears only for a single-order payment with
                // orderDiscountAmount above zero. For example, 300 shows "￥3.00".
                if (!isBatch) {
                    if (detailsListBean.orderDiscountAmount > 0) {
                        mTvDiscountAmount.setText(String.format("￥%.2f", (double) (detailsListBean.orderDiscountAmount) / 100));
                    } else {
                        mClDiscountAmount.setVisibility(View.GONE);//隐藏订单折扣金额
                    }
                } else {
                    mClDiscountAmount.setVisibility(View.GONE);//隐藏订单折扣金额
                }

            }
            // A fresh formatter is built each time, using the device default locale and time zone.
            // The time comes from the recharge bean, from payEntity for batch payments, or else
            // from detailsListBean.
            SimpleDateFormat outFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            mTvPayTime.setText(outFmt.format(isRecharge ? mRechargeBean.getPayTime() : (isBatch ? payEntity.payTime : detailsListBean.payTime)));
            // Any pay type not listed here, including account balance payments, falls through to
            // "账户支付".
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
            } else {
                mTvPayType.setText("账户支付");
            }
        } else {
            // Failure path, also taken when payResultBean is null. It hides the details block and
            // shows a grey status, the attempted amount and a hint.
            mTvPayStatus.setText(isRecharge ? "余额账户充值失败" : "支付失败");
            mTvPayStatus.setTextColor(getContext().getResources().getColor(R.color.font_kui));
            mClPayDetails.setVisibility(View.GONE);
            // Uses the order total when order details exist; otherwise
            // payResultBean.supplementAmount, divided by 100 as elsewhere.
            double totalAmount = ((double) (detailsListBean != null ? detailsListBean.totalPayAmount : payResultBean.supplementAmount)) / 100;
            mTvPayAmount.setText(String.format("￥%.2f", totalAmount));
            mIvPayResultImg.setImageResource(R.mipmap.pay_icon_failure);
            mTvPayHint.setVisibility(View.VISIBLE);
            // With no server result at all, the hint falls back to "交易关闭".
            mTvPayHint.setText(payResultBean != null ? payResultBean.errMsg : "交易关闭");
        }
        // Second success-only block: the shop and pick-up section, then the user info request.
        if (payResultBean != null && payResultBean.success) {
            shop_icon = findViewById(R.id.shop_icon);
            goLiving = findViewById(R.id.goLiving);
            takemeals_qrcodeImg = findViewById(R.id.takemeals_qrcodeImg);//取餐码
            serialNumberHint = findViewById(R.id.pay_result_serial_number_hint);
            serialNumber = findViewById(R.id.pay_result_serial_number);
            takemeals_number = findViewById(R.id.pay_result_qrcode_content);//取餐号
            qrcodeLayout = findViewById(R.id.cl_take_meal_info_img);
            shopLayout = findViewById(R.id.pay_result_shop_layout);
            shop_name = findViewById(R.id.shop_name);
            taketime = findViewById(R.id.taketime);
            shopLayout.setVisibility(View.VISIBLE);

            // Switches the main pager's mode and removes this pager from AppContext.box. Both
            // recharge branches are empty, so recharge and payment behave the same here.
            goLiving.setOnClickListener(v -> {
                MainPager.changeMineMode();
                AppContext.box.remove(OrderPayResultPager.this);
                if (isRecharge) {
                } else {
                }
            });

            // The icon URL is shopDirectory concatenated with shopPicUrl. The bundled store image
            // is used when there are no details or the picture path is empty.
            if (detailsListBean != null && !TextUtils.isEmpty(detailsListBean.shopPicUrl)) {
                AppContext.imageLoader.loadImage(shop_icon, detailsListBean.shopDirectory + detailsListBean.shopPicUrl);
            } else {
                shop_icon.setImageResource(R.mipmap.homepage_img_store);
            }

            shop_name.setText(shopName);
            // For a single order, orderType 3 labels the time as a reservation date, and other
            // types as a suggested pick-up time. The value comes from AppContext.orderInfo, not
            // from detailsListBean.
            if (isBatch) {
                taketime.setVisibility(View.GONE);
            } else {
                taketime.setText(String.format("%s：%s", detailsListBean.orderType == 3 ? "预约日期" : "建议取餐时间", AppContext.orderInfo.getSubmitOrderGetFoodTime()));
            }
            // The QR block stays hidden unless a dinnerCode exists. The code is shown as text and
            // also encoded into a 160×160 QR bitmap.
            if (detailsListBean != null && !TextUtils.isEmpty(detailsListBean.dinnerCode)) {
                qrcodeLayout.setVisibility(View.VISIBLE);
                //设置取餐码二维码
                takemeals_number.setText(detailsListBean.dinnerCode);
                takemeals_qrcodeImg.setImageBitmap(ZXingUtils.createQRImage(detailsListBean.dinnerCode, 160, 160));
            }
            // The serial number and its hint become visible only when the order carries a
            // non-empty serialNumber.
            if (detailsListBean != null && !TextUtils.isEmpty(detailsListBean.serialNumber)) {
                serialNumberHint.setVisibility(View.VISIBLE);
                serialNumber.setVisibility(View.VISIBLE);
                serialNumber.setText(detailsListBean.serialNumber);
            }
            // Builds the use case from an HTTP gateway, the shared network executor, the UI
            // executor and this pager as output port. toGetUserInfo then reports back through
            // getUserInfoSuccess or getUserInfoFailed.
            HTTPUserInfoGateway userInfoGateway = new HTTPUserInfoGateway();
            ExecutorService executorService = ExecutorProvider.getInstance().networkExecutor();
            Executor executor = ExecutorProvider.getInstance().uiExecutor();
            mUseCase = new UserInfoUseCase(userInfoGateway, executorService, executor, this);
            mUseCase.toGetUserInfo();
        }
    }

    /**
     * Restores the status bar colour that onCreateView changed to white, before the base class
     * tears down.
     */
    @Override
    public void onDestroy() {
        //恢复状态栏颜色
        StatusBarUtil.setStatusBarMode(Activities.getInstance().getActivity(), true, R.color.colorPrimary);
        super.onDestroy();
    }

    /**
     * Returns true on every call, whatever the pager's state.
     */
    @Override
    public boolean back() {
        return true;
    }

    @Override
    public void onClick(View v) {
        AppContext.box.remove(this);
        if (isRecharge) {
        } else {
        }
    }


    @Override
    public int layout() {
        return R.layout.layout_order_pay_result;
    }


    @Override
    public void getUserInfoSuccess() {//获取用户信息成功
        if (TextUtils.isEmpty(AppContext.userInfo.getUserInfo().aliUserId)) {
            goLiving.setVisibility(View.GONE);
        } else {
            goLiving.setVisibility(View.GONE);
        }

    }

    @Override
    public void getUserInfoFailed(String errorMessage) {
        Utils.showToast(errorMessage);
    }


}
