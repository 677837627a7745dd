/*
 * Drives the payment step for an already submitted order. It shows the payable amount and a MM:SS
 * countdown, loads the usable pay channels and balances, and lets the user pick balance, Alipay,
 * WeChat, Bestpay or CCB pay. Confirming asks the server to start the payment. Its success
 * callback then runs the client flow for the chosen channel, or settles balance payments directly.
 * Every successful channel converges on an order-detail query that repeats until the order is
 * paid, then replaces the ordering pages with a result page. Failures, expiry and timeout lead to
 * a failure result page or removal. The page registers itself as the WeChat and Bestpay result
 * receiver on the shared AppContext and unregisters in onDestroy.
 */
package com.welvoza.reserve.order_pager.ui.submit_order;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtaria.app.PaymentTask;
import com.ccb.ccbnetpay.message.CcbPayResultListener;
import com.ccb.ccbnetpay.platform.CcbPayPlatform;
import com.ccb.ccbnetpay.platform.Platform;
import com.google.gson.Gson;
import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.alipay.interactor.AlipayPayOutputPort;
import com.welvoza.reserve.alipay.interactor.AlipayUseCase;
import com.welvoza.reserve.batch.ui.BatchSubmitOrderPager;
import com.welvoza.reserve.batch_buffet.reserve_result.BatchBuffetReseveResultPiece;
import com.welvoza.reserve.bestpay.BestpayCallback;
import com.welvoza.reserve.order_pager.entity.OrderDetailListResponse;
import com.welvoza.reserve.order_pager.entity.OrderPayEntity;
import com.welvoza.reserve.order_pager.entity.PayChannelListEntity;
import com.welvoza.reserve.order_pager.entity.PayResultEntity;
import com.welvoza.reserve.order_pager.entity.UserDiscoutAmountEntity;
import com.welvoza.reserve.order_pager.gateway.DetailsListOutputPort;
import com.welvoza.reserve.order_pager.gateway.DetailsListRecordsUseCase;
import com.welvoza.reserve.order_pager.gateway.HTTPIBatchOrderPayGateway;
import com.welvoza.reserve.order_pager.gateway.HTTPIOrderPayGateway;
import com.welvoza.reserve.order_pager.gateway.HttpDetailsListRecordGateway;
import com.welvoza.reserve.order_pager.http.GetShopDiscountOutputPort;
import com.welvoza.reserve.order_pager.http.GetShopDiscountRecordsUseCase;
import com.welvoza.reserve.order_pager.http.HttpGetShopDiscount;
import com.welvoza.reserve.order_pager.intercator.IBatchOrderPayOutputPort;
import com.welvoza.reserve.order_pager.intercator.IBatchOrderPayUseCase;
import com.welvoza.reserve.order_pager.intercator.IOrderPayOutputPort;
import com.welvoza.reserve.order_pager.intercator.IOrderPayUseCase;
import com.welvoza.reserve.order_pager.ui.OrderDetailsPager;
import com.welvoza.reserve.order_pager.ui.OrderPayResultPager;
import com.welvoza.reserve.setting_pager.ui.MyBalanceAcountPager;
import com.welvoza.reserve.switch_config.dto.SwitchConfigDto;
import com.welvoza.reserve.utils.MoneyUtils;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.view.base.BackBaseView;
import com.welvoza.reserve.view.loading.LoadingDialog;
import com.welvoza.reserve.wxpay.WXPayManager;
import com.welvoza.reserve.wxpay.dto.WXPayDto;
import com.welvoza.reserve.wxpay.interactor.WXPayConfigOutputPort;
import com.welvoza.reserve.wxpay.interactor.WXPayOutputPort;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.syvotro.android.block.gui.GuiPiece;
import com.melvenex.canteen.activity.singleton.Activities;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.canteen.executor.singleton.Executors;
import com.melvenex.canteen.permission.PermissionResultReceiver;
import com.melvenex.canteen.permission.singleton.Permissions;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class PayOrderPager extends BackBaseView implements GetShopDiscountOutputPort, DetailsListOutputPort, AlipayPayOutputPort,
        IOrderPayOutputPort, WXPayOutputPort, WXPayConfigOutputPort, BestpayCallback, IBatchOrderPayOutputPort {

    /**
     * Runs only when shutDownTime is positive at view creation; onDestroy cancels it and sets it
     * to null.
     */
    private CountDownTimer timer;
    private TextView mIvAmount;//显示付款金额
    /**
     * Four views that each hold one digit of the remaining time, in the order minute tens, minute
     * units, second tens, second units.
     */
    private List<TextView> mCountdownList;//显示倒计时
    private LinearLayout mLlAcountBg;
    private LinearLayout mLlAlipayBg;
    private LinearLayout mLlWeChatBg;
    private LinearLayout mLlBestpayBg;
    private LinearLayout mLlCcbpayBg;
    private ImageView mIvAcountCheck;
    private ImageView mIvAlipayCheck;
    private ImageView mIvWeChatCheck;
    private ImageView mIvBestpayCheck;
    private ImageView mIvCcbpayCheck;
    private TextView mIvConfirm;
    private TextView mIvTotalAmount;
    private TextView mIvTotalMealAmount;
    private TextView mIvTotalBalanceAmount;
    private TextView mIvTotalCreditAmount;
    private LinearLayout mClRecharge;

    /**
     * Amount in yuan as a decimal string; wherever it is compared with balances or stored in a
     * result it is parsed and multiplied by 100 into fen.
     */
    private String payMoney;//支付金额
    private String orderId;//订单id
    private String mShopName;//餐厅名称
    private String shopId;//餐厅ID
    private boolean isBatch;//是否是批量预定
    /**
     * Remaining time in milliseconds, passed to CountDownTimer and lowered by 1000 on each tick.
     */
    private long shutDownTime;//剩余支付时长

    private DetailsListRecordsUseCase mDetailListUseCase;
    private AlipayUseCase alipayUseCase;
    private IOrderPayUseCase mPayUseCase;
    private IBatchOrderPayUseCase mIBatchOrderPayUseCase;
    private HTTPIOrderPayGateway mGateway;
    private HTTPIBatchOrderPayGateway mBatchOrderPayGateway;
    private OrderPayEntity mPayEntity;
    private PayResultEntity payResultBean;
    private LoadingDialog mLoadingDialog;
    /**
     * Created lazily on the first poll, and so on the thread that handles the first unpaid detail
     * response; onDestroy drops its pending polls.
     */
    private Handler mPollHandler;
    private WXPayManager mWxPayManager;
    private GetShopDiscountRecordsUseCase mUseCase;
    private PayChannelListEntity channelListEntity = null;
    /**
     * Lets onShown skip the very first showing, because onCreateView already requests the channel
     * list.
     */
    private boolean isFirst = true;
    /**
     * Set from the channel response; until that response arrives it is false, so confirming only
     * shows the no-account toast.
     */
    private boolean canPay;//判断可用支付方式
    /**
     * Changed only by the choose methods, which also move the check mark; orderPaySuccess uses it
     * to choose the client flow.
     */
    private int payType = 0;//0余额 1支付宝 2微信 11翼支付 14建行支付
    /**
     * Cleared when balance, supplement and deposit together fall short of the order amount; a
     * batch response can set it back to true.
     */
    private boolean canUseAcount = true;//判断账户是否可以支付

    /**
     * shutDownTime is in milliseconds; payMoney must parse as a double, or the amount comparisons
     * later throw.
     */
    public PayOrderPager(long shutDownTime, String mShopName, String payMoney, String orderId, String shopId, boolean isBatch) {
        this.shutDownTime = shutDownTime;
        this.mShopName = mShopName;
        this.payMoney = payMoney;
        this.orderId = orderId;
        this.shopId = shopId;
        this.isBatch = isBatch;
    }

    @Override
    public boolean isExclusive() {
        return true;
    }

    @Override
    public int layout() {
        return R.layout.pager_pay_order;
    }

    /**
     * Every showing after the first re-requests the channel list, so balances and channel
     * visibility reflect changes made while the page was hidden.
     */
    @Override
    public void onShown() {
        super.onShown();
        if (isFirst) {
            isFirst = false;
            return;
        } else {
            mUseCase.getPayChannelList("", AppContext.userInfo.getUserId(),shopId);
        }
    }

    /**
     * Builds the use cases with this page as their output port, so every server and SDK result
     * comes back through the callback methods below. It also registers with wxPayInputPort, so
     * wxpayResult receives WeChat results until onDestroy unregisters it.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        mLoadingDialog = new LoadingDialog();
        mDetailListUseCase = new DetailsListRecordsUseCase(
                new HttpDetailsListRecordGateway(),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                this);
        mGateway = new HTTPIOrderPayGateway();
        mPayUseCase = new IOrderPayUseCase(mGateway, this);
        mBatchOrderPayGateway = new HTTPIBatchOrderPayGateway();
        mIBatchOrderPayUseCase = new IBatchOrderPayUseCase(mBatchOrderPayGateway, this);
        // Despite its type, this use case is used here only for getPayChannelList, whose answer
        // arrives in getPayChannelListSuccess or getPayChannelListFailed.
        mUseCase = new GetShopDiscountRecordsUseCase(
                new HttpGetShopDiscount(),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                this);
        alipayUseCase = new AlipayUseCase(this);
        mWxPayManager = new WXPayManager();
        AppContext.wxPayInputPort.addOutputPort(this);
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        setTitleName("支付订单");
        initView(view);
        // A non-positive remaining time starts neither a timer nor a channel request; the page
        // toasts and removes itself on the UI executor.
        if (shutDownTime > 0) {
            timer = new CountDownTimer(shutDownTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Counts its own copy down rather than using millisUntilFinished. For example,
                    // 125000 becomes 124000 on the first tick, giving 124 seconds, which is 2
                    // minutes and 4 seconds, so the four views show 0, 2, 0, 4.
                    shutDownTime = shutDownTime - 1000;
                    int totalSecond = (int) (shutDownTime / 1000);
                    // The %60 on minutes keeps the string at four characters even when an hour or
                    // more remains, which the four-view loop depends on.
                    String tmpString = String.format("%02d%02d", ((totalSecond / 60) % 60), (totalSecond % 60));
                    for (int i = 0; i < mCountdownList.size(); i++) {
                        mCountdownList.get(i).setText(tmpString.substring(i, i + 1));
                    }
                }

                @Override
                public void onFinish() {
                    countDownfinish();
                }
            }.start();
            // Loads channels only after the timer exists, so a channel response can never arrive
            // for a page that was rejected for its time.
            mUseCase.getPayChannelList("", AppContext.userInfo.getUserId(),shopId);
        } else {
            Executors.getInstance().ui(() -> {
                Utils.showToast("支付失败, 系统时间异常!");
                remove();
            });
        }
    }

    private void initView(View view) {
        mIvAmount = (TextView) view.findViewById(R.id.iv_pay_order_amount);
        mCountdownList = Arrays.asList((TextView) view.findViewById(R.id.iv_pay_order_countdown1),
                (TextView) view.findViewById(R.id.iv_pay_order_countdown2),
                (TextView) view.findViewById(R.id.iv_pay_order_countdown3),
                (TextView) view.findViewById(R.id.iv_pay_order_countdown4));

        mLlAcountBg = (LinearLayout) view.findViewById(R.id.ll_acount_bg);        // 用户余额
        mLlAlipayBg = (LinearLayout) view.findViewById(R.id.ll_alipay_bg);        // 支付宝
        mLlWeChatBg = (LinearLayout) view.findViewById(R.id.ll_wechat_bg);        // 微信
        mLlBestpayBg = (LinearLayout) view.findViewById(R.id.ll_bestpay_bg);      // 翼支付
        mLlCcbpayBg = (LinearLayout) view.findViewById(R.id.ll_ccbpay_bg);        // 建行支付
        mClRecharge = (LinearLayout) view.findViewById(R.id.cl_goto_recharge);    // 充值提示

        mLlAcountBg.setOnClickListener(mClick);
        mLlAlipayBg.setOnClickListener(mClick);
        mLlWeChatBg.setOnClickListener(mClick);
        mLlBestpayBg.setOnClickListener(mClick);
        mLlCcbpayBg.setOnClickListener(mClick);
        view.findViewById(R.id.tv_goto_recharge).setOnClickListener(mClick);

        mIvAcountCheck = (ImageView) view.findViewById(R.id.iv_acount_check);     // 支付方式-用户余额-对号图片
        mIvAlipayCheck = (ImageView) view.findViewById(R.id.iv_alipay_check);     // 支付方式-支付宝-对号图片
        mIvWeChatCheck = (ImageView) view.findViewById(R.id.iv_wechat_check);     // 支付方式-微信-对号图片
        mIvBestpayCheck = (ImageView) view.findViewById(R.id.iv_bestpay_check);   // 支付方式-翼支付-对号图片
        mIvCcbpayCheck = (ImageView) view.findViewById(R.id.iv_ccbpay_check);     // 支付方式-建行支付-对号图片
        mIvConfirm = (TextView) view.findViewById(R.id.iv_pay_order_confirm);
        mIvConfirm.setOnClickListener(mClick);

        mIvAmount.setText(payMoney);
        mIvTotalAmount = (TextView) view.findViewById(R.id.iv_pay_order_total_acount_amount);
        mIvTotalMealAmount = (TextView) view.findViewById(R.id.iv_pay_order_total_meal_amount);
        mIvTotalBalanceAmount = (TextView) view.findViewById(R.id.iv_pay_order_total_balance_amount);
        // Looked up on the page itself rather than on the passed view; it is hidden later when
        // there is no deposit.
        mIvTotalCreditAmount = (TextView) findViewById(R.id.iv_pay_order_total_credit_amount);


    }

    //支付宝支付
    private void alipay() {
        // The Alipay SDK call blocks until the user finishes, so it runs on a new thread. Its
        // result map is handed to alipayUseCase as message 1, which reports back through
        // aliPaySuccess or aliPayFailed.
        Runnable payRunnable = () -> {
            Map<String, String> result = AppContext.alipayPayTask.payV2(mPayEntity.payInfo, true);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = result;
            alipayUseCase.sendMessage(msg);
        };
        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    //微信支付
    private void wxpay() {
        // Needs a registered WeChat app ID. Without one it fetches the ID first, and
        // getWXPayConfigSuccess registers it and calls this method again.
        if (mWxPayManager.isWXAppIDSetted()) {
            // payInfo from the pay response is a JSON object whose fields are copied one for one
            // into the SDK request; the outcome comes back later through wxpayResult.
            WXPayDto dto = new Gson().fromJson(mPayEntity.payInfo, WXPayDto.class);
            PayReq request = new PayReq();
            request.appId = dto.appId;
            request.partnerId = dto.partnerId;
            request.prepayId = dto.prepayId;
            request.packageValue = dto.packageValue;
            request.nonceStr = dto.nonceStr;
            request.timeStamp = dto.timeStamp;
            request.sign = dto.sign;
            AppContext.wxAPI.sendReq(request);
        } else {
            mWxPayManager.getWXAppID(this);
        }
    }

    //翼支付权限检查
    private void bestpay_check_permission() {
        // Set before the permission check so the denial and cancel paths below can report through
        // onBestPayResult.
        AppContext.bestpayCallback = this;
        boolean result = AppContext.permissionChecker.checkPermission("android.permission.READ_PHONE_STATE");
        if (result) {
            bestpay();
        } else {
            Permissions.getInstance().requestPermission("android.permission.READ_PHONE_STATE", new PermissionResultReceiver() {
                @Override
                public void onGranted(String[] permissions) {
                    bestpay();
                }

                @Override
                public void onDenied(String[] permissions) {
                    if (AppContext.bestpayCallback != null) {
                        // A result code of 0 is not one of the success codes, so onBestPayResult
                        // shows the generic failure page and the permission message is not
                        // displayed.
                        AppContext.bestpayCallback.onBestPayResult(0, "无相关权限");
                    }
                }

                @Override
                public void onCanceled() {
                    if (AppContext.bestpayCallback != null) {
                        AppContext.bestpayCallback.onBestPayResult(0, "无相关权限");
                    }
                }
            });
        }
    }

    //翼支付
    private void bestpay() {
        // Makes onBestPayResult the receiver of the SDK result; onDestroy clears it again.
        AppContext.bestpayCallback = this;
        PaymentTask paymentTask = new PaymentTask((Activity) getContext());
        // Extra parameter appended to the server-issued pay string before it is passed to the SDK.
        paymentTask.pay(mPayEntity.payInfo + "&pwdKeyboard" + "=" + "securityCenter", "YOUR_BESTPAY_KEY");
    }

    //建行支付
    private void ccbpay() {
        // SDK success goes straight to the order-detail query; the paid state is confirmed only by
        // polling, and failure shows the failure page with the SDK message.
        CcbPayResultListener listener = new CcbPayResultListener() {
            @Override
            public void onSuccess(Map<String, String> map) {
                mDetailListUseCase.toDetailsList(orderId, AppContext.userInfo.getSupplierId(), AppContext.switchConfig.getSwitchConfig() != null && !AppContext.switchConfig.getSwitchConfig().module.api_getOrderInfo.url.equals("old") ? true : false);
            }

            @Override
            public void onFailed(String s) {
                showPayFailedPager(s);
            }
        };
        new CcbPayPlatform.Builder()
                .setActivity(Activities.getInstance().getActivity())//上下文
                .setListener(listener)//回调
                .setParams(mPayEntity.payInfo)//参数
                .setPayStyle(Platform.PayStyle.APP_OR_H5_PAY)//支付方式
                .build().pay();
    }

    //验证CCB支付结果
    public String ccbpayResult(Map<String, String> retData) {
        // Returns null for a paid result and an error text otherwise. For example, {SUCCESS=Y}
        // gives null, {SUCCESS=N} gives the failure text, a map without that key also gives it,
        // and null gives the empty-result text.
        if (retData == null) {
            return "支付结果为空";
        }
        for (Map.Entry<String, String> entry : retData.entrySet()) {
            if ("SUCCESS".equals(entry.getKey())) {
                if ("Y".equals(entry.getValue())) {
                    return null;
                } else {
                    return "支付失败";
                }
            }
        }
        return "支付失败";
    }

    //监听翼支付结果
    @Override
    public void onBestPayResult(int resultCode, String message) {
        // Only codes -1 and 512 are treated as success and lead to the order-detail query; every
        // other code, including 0 from the permission paths, shows the failure page.
        if (resultCode == -1 || resultCode == 512) {
            mDetailListUseCase.toDetailsList(orderId, AppContext.userInfo.getSupplierId(), AppContext.switchConfig.getSwitchConfig() != null && !AppContext.switchConfig.getSwitchConfig().module.api_getOrderInfo.url.equals("old") ? true : false);
        } else {
            showPayFailedPager("支付失败");
        }
    }

    //判断余额支付调用
    private void acountpay() {
        // Batch balance payments are treated as done once the server accepts them: the ordering
        // pages are removed and a success result page is shown without polling. Single orders
        // still confirm through the detail query.
        if (isBatch) {
            AppContext.box.remove(this);//批量预定需要移除订单支付页
            for (GuiPiece piece : AppContext.box.getPieces()) {
                if (piece instanceof SubmitOrderPager || piece instanceof BatchSubmitOrderPager || piece instanceof BatchBuffetReseveResultPiece) {
                    AppContext.box.remove(piece);
                }
            }
            AppContext.box.remove(mLoadingDialog);
            payResultBean = new PayResultEntity();
            payResultBean.success = true;
            OrderPayResultPager orderPayResultPager = new OrderPayResultPager("", null, payType, mShopName, payResultBean, true);
            if (null != mPayEntity) {
                orderPayResultPager.payEntity = mPayEntity;
            }
            AppContext.box.add(orderPayResultPager);
            AppContext.orderListInputPort.notifyAllOrderList();
        } else {
            // The last argument is true only when a switch config exists and its order-info API
            // URL is not "old"; every detail query in this page builds it the same way.
            mDetailListUseCase.toDetailsList(orderId, AppContext.userInfo.getSupplierId(), AppContext.switchConfig.getSwitchConfig() != null && !AppContext.switchConfig.getSwitchConfig().module.api_getOrderInfo.url.equals("old") ? true : false);
        }
    }

    /**
     * Shows the loading dialog when a use case starts a request; finishRequest removes it.
     */
    @Override
    public void startRequest() {
        // loading
        AppContext.box.add(mLoadingDialog);
    }

    @Override
    public void getDetailsListSuccess(OrderDetailListResponse response) {
        if (response != null) {
            // Only status 2 counts as paid. Any other status shows the loading dialog and queries
            // again after 2 s, so polling repeats until the status becomes 2, the query fails or
            // the page is destroyed.
            if (response.allStatus == 2) {//待取餐
                if (response.canbinetOrderEntity != null) {

                    // takeEndTime is in epoch milliseconds and is stored as minute-precision text
                    // for later pages to show as the pickup deadline.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    String date = sdf.format(new Date(response.canbinetOrderEntity.takeEndTime));
                    AppContext.orderInfo.setSubmitOrderGetFoodTime(date);
                }
                // This page is removed before the loop so it is no longer among the pieces when
                // ordering and detail pages are cleared, and the result page ends up on top.
                AppContext.box.remove(this);
                for (GuiPiece piece : AppContext.box.getPieces()) {
                    if (piece instanceof SubmitOrderPager || piece instanceof OrderDetailsPager || piece instanceof BatchBuffetReseveResultPiece) {
                        AppContext.box.remove(piece);
                    }
                }
                AppContext.box.remove(mLoadingDialog);
                payResultBean = new PayResultEntity();
                payResultBean.success = true;
                // The detail response goes into the result page, unlike the batch balance path,
                // which passes null.
                OrderPayResultPager orderPayResultPager = new OrderPayResultPager("", response, payType, mShopName, payResultBean, false);
                if (null != mPayEntity) {
                    orderPayResultPager.payEntity = mPayEntity;
                }
                AppContext.box.add(orderPayResultPager);
                AppContext.orderListInputPort.notifyAllOrderList();
            } else if (getBox() != null) {//待支付, unless the page was removed while the query ran
                AppContext.box.add(mLoadingDialog);
                if (mPollHandler == null) {
                    mPollHandler = new Handler();
                }
                mPollHandler.postDelayed(() -> {
                    mDetailListUseCase.toDetailsList(orderId, AppContext.userInfo.getSupplierId(), AppContext.switchConfig.getSwitchConfig() != null && !AppContext.switchConfig.getSwitchConfig().module.api_getOrderInfo.url.equals("old") ? true : false);
                }, 2000);
            }
        }
    }

    //查询失败
    @Override
    public void getDetailsListFailed(OrderDetailListResponse response) {
        // A failed query removes the loading dialog, the ordering and detail pages and this page,
        // and then toasts the server message, which also stops any further polling.
        AppContext.box.remove(mLoadingDialog);
        for (GuiPiece piece : AppContext.box.getPieces()) {
            if (piece instanceof SubmitOrderPager || piece instanceof OrderDetailsPager || piece instanceof BatchBuffetReseveResultPiece) {
                AppContext.box.remove(piece);
            }
        }
        AppContext.box.remove(this);
        Utils.showToast(response.errorMsg);
    }

    //查询支付渠道的结果
    @Override
    public void getPayChannelListSuccess(PayChannelListEntity channelListEntity) {
        // The amounts in this entity are in fen and are turned into yuan text through
        // MoneyUtils.fenToYuan.
        this.channelListEntity = channelListEntity;
        // The balance row follows walletInfoCanUse in both modes, while batch orders hide all the
        // external channels.
        mLlAcountBg.setVisibility(channelListEntity.mediumWalletLimitDto.walletInfoCanUse ? View.VISIBLE : View.GONE);
        if (isBatch) {
            mLlAlipayBg.setVisibility(View.GONE);
            mLlWeChatBg.setVisibility(View.GONE);
            mLlBestpayBg.setVisibility(View.GONE);
            mLlCcbpayBg.setVisibility(View.GONE);
        } else {
            mLlAlipayBg.setVisibility(channelListEntity.mediumWalletLimitDto.alipayEnable ? View.VISIBLE : View.GONE);
            mLlWeChatBg.setVisibility(channelListEntity.mediumWalletLimitDto.wechatEnable ? View.VISIBLE : View.GONE);
            mLlBestpayBg.setVisibility(View.GONE);
            mLlCcbpayBg.setVisibility(channelListEntity.mediumWalletLimitDto.ccbpayEnable ? View.VISIBLE : View.GONE);
        }
        if (isBatch) {
            canPay = channelListEntity.mediumWalletLimitDto.walletInfoCanUse;
        } else {
            // Whether any channel can pay. Batch orders count the wallet only; single orders also
            // count Alipay, WeChat and Bestpay, but not CCB pay.
            canPay = channelListEntity.mediumWalletLimitDto.walletInfoCanUse || channelListEntity.mediumWalletLimitDto.alipayEnable || channelListEntity.mediumWalletLimitDto.wechatEnable || channelListEntity.mediumWalletLimitDto.bestpayEnable;
        }

        // Without a usable channel the amounts are left unfilled and the confirm button keeps
        // refusing.
        if (!canPay) {
            Utils.showToast("无可用账户");
            return;
        }
        // The shown available balance is cash plus meal supplement; deposit is added only for the
        // sufficiency check. For example, 500 + 300 shows 8.00, and with a deposit of 1000 the
        // total becomes 1800 fen.
        int totalAmount = channelListEntity.cashBalance + channelListEntity.supplementAllowSum;
        mIvTotalAmount.setText(String.format("（可用余额：¥%s）", MoneyUtils.fenToYuan(String.valueOf(totalAmount))));
        totalAmount = totalAmount + channelListEntity.deposit;

        mIvTotalMealAmount.setText(String.format("餐补账户：¥%s", MoneyUtils.fenToYuan(String.valueOf(channelListEntity.supplementAllowSum))));
        mIvTotalBalanceAmount.setText(String.format("余额账户：¥%s", MoneyUtils.fenToYuan(String.valueOf(channelListEntity.cashBalance))));
        if (channelListEntity.deposit > 0) {
            int userCreditAmount = channelListEntity.deposit;
            // A negative cash balance uses up credit first. For example, deposit 1000 with cash
            // -300 shows 700, and cash -1500 would give -500, which is clamped to 0.
            if (channelListEntity.cashBalance < 0) {//用户已欠钱，赊账
                userCreditAmount = userCreditAmount + channelListEntity.cashBalance;
                if (userCreditAmount < 0) {
                    userCreditAmount = 0;
                }
            }
            mIvTotalCreditAmount.setText(String.format("可用信用额度：¥%s", MoneyUtils.fenToYuan(String.valueOf(userCreditAmount))));
        } else {
            mIvTotalCreditAmount.setVisibility(View.GONE);
        }
        if (!isBatch) {
            // Compares fen with fen. With a total of 1800 and payMoney "20.5", 1800 < 2050, so the
            // balance is marked insufficient. The first enabled channel among Alipay, WeChat and
            // Bestpay is then preselected; if none is enabled, payType stays 0 and confirm shows
            // the insufficient-balance toast.
            if (totalAmount < Double.parseDouble(payMoney) * 100) {
                canUseAcount = false;
                if (channelListEntity.mediumWalletLimitDto.alipayEnable) {
                    chooseAlipay();
                } else if (channelListEntity.mediumWalletLimitDto.wechatEnable) {
                    chooseWXPay();
                } else if (channelListEntity.mediumWalletLimitDto.bestpayEnable) {
                    chooseBestpay();
                }
            }
        } else {
            // Batch orders can use only the balance, so here the flag is set both ways and a
            // shortfall offers a recharge link instead of another channel.
            canUseAcount = totalAmount < Double.parseDouble(payMoney) * 100 ? false : true;
            // The recharge link appears only when the balance is short and recharging is enabled,
            // and then only if there is no switch config, or its version is below the suppliers
            // version, or it is at or above that version and the user info has supplierYuanIs set.
            mClRecharge.setVisibility(
                    (totalAmount < Double.parseDouble(payMoney) * 100
                            && AppContext.rechargeEnable
                            && (AppContext.switchConfig.getSwitchConfig() == null
                            || AppContext.switchConfig.getSwitchConfig().module.version.code < SwitchConfigDto.SWITCH_VERSION_CODE_SUPPLIERS
                            || (AppContext.switchConfig.getSwitchConfig().module.version.code >= SwitchConfigDto.SWITCH_VERSION_CODE_SUPPLIERS
                            && AppContext.userInfo.getUserInfo() != null
                            && AppContext.userInfo.getUserInfo().supplierYuanIs))
                    ) ? View.VISIBLE : View.GONE);
        }
    }

    //返回结果
    @Override
    public void getPayChannelListFailed(String errorMsg) {
        // A failed channel query leaves nothing to pay with, so the page closes after the toast.
        Utils.showToast(errorMsg);
        AppContext.box.remove(this);
    }

    @Override
    public void finishRequest() {
        AppContext.box.remove(mLoadingDialog);
    }

    /**
     * Cancels the timer and pending polls so neither acts on a removed page, and unregisters both
     * result receivers set up by this page.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mPollHandler != null) {
            mPollHandler.removeCallbacksAndMessages(null);
        }
        AppContext.box.remove(mLoadingDialog);//销毁loading
        AppContext.wxPayInputPort.removeOutputPort(this);
        AppContext.bestpayCallback = null;
    }

    //支付倒计时
    public void countDownfinish() {
        // Expiry clears all four kinds of ordering and detail pages and shows a closed-trade
        // result. For example, payMoney "12.5" is stored as 1250.0 fen.
        for (GuiPiece piece : AppContext.box.getPieces()) {
            if (piece instanceof SubmitOrderPager || piece instanceof OrderDetailsPager || piece instanceof BatchSubmitOrderPager || piece instanceof BatchBuffetReseveResultPiece) {
                AppContext.box.remove(piece);
            }
        }
        AppContext.box.remove(this);
        PayResultEntity entity = new PayResultEntity();
        entity.success = false;
        entity.errMsg = "交易关闭";
        entity.supplementAmount = Double.parseDouble(payMoney) * 100;
        // Added through the UI executor so the result page is shown on the UI thread.
        ExecutorProvider.getInstance().uiExecutor().execute(new Runnable() {
            @Override
            public void run() {
                //弹出交易关闭结果页
                AppContext.box.add(new OrderPayResultPager(AppContext.userInfo.getSupplierId(), null, payType, mShopName, entity, isBatch));
            }
        });
    }

    /**
     * Required by GetShopDiscountOutputPort; this page ignores discount results.
     */
    @Override
    public void getShopDiscountSuccess(UserDiscoutAmountEntity entity) {
    }

    @Override
    public void getShopDiscountFailed(String errorMsg) {
    }

    //点击事件处理
    private View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Views are told apart by comparing resource IDs; the row clicks only change the
            // selection, and only the confirm button starts a request.
            if (v.getId() == mLlAcountBg.getId()) {            //用户余额
                chooseAcount();
            } else if (v.getId() == mLlAlipayBg.getId()) {     //支付宝
                chooseAlipay();
            } else if (v.getId() == mLlWeChatBg.getId()) {     //微信
                chooseWXPay();
            } else if (v.getId() == mLlBestpayBg.getId()) {    //翼支付
                chooseBestpay();
            } else if (v.getId() == mLlCcbpayBg.getId()) {     //建行
                choosemCcbpay();
            } else if (v.getId() == mIvConfirm.getId()) {      // 确认付款
                // Confirm first needs a channel, then, for balance payments, enough balance;
                // otherwise it toasts and sends nothing.
                if (!canPay) {
                    Utils.showToast("无可用账户");
                    return;
                }
                if (payType == 0 && !canUseAcount) {
                    Utils.showToast(isBatch ? "账户余额不足，请充值" : "账户余额不足，请选择其他支付方式！");
                    return;
                }
                if (!isBatch) {
                    // For single orders the server receives the channel type, with balance (0)
                    // sent as 3. Batch orders always go through the batch endpoint with 3.
                    mPayUseCase.startOrderpay(orderId, payType > 0 ? payType : 3);
                } else {
                    mIBatchOrderPayUseCase.startBatchOrderpay(orderId, 3);
                }
            } else if (v.getId() == R.id.tv_goto_recharge) {
                AppContext.box.add(new MyBalanceAcountPager());
            }
        }
    };

    //选择用户余额
    private void chooseAcount() {
        // Each choose method sets payType and gives the check image to exactly one of the five
        // rows.
        payType = 0;
        mIvAcountCheck.setImageResource(R.mipmap.zhifu_check);
        mIvAlipayCheck.setImageResource(R.mipmap.zhifu_uncheck);
        mIvWeChatCheck.setImageResource(R.mipmap.zhifu_uncheck);
        mIvBestpayCheck.setImageResource(R.mipmap.zhifu_uncheck);
        mIvCcbpayCheck.setImageResource(R.mipmap.zhifu_uncheck);
    }

    //选择支付宝支付
    private void chooseAlipay() {
        payType = 1;
        mIvAcountCheck.setImageResource(R.mipmap.zhifu_uncheck);
        mIvAlipayCheck.setImageResource(R.mipmap.zhifu_check);
        mIvWeChatCheck.setImageResource(R.mipmap.zhifu_uncheck);
        mIvBestpayCheck.setImageResource(R.mipmap.zhifu_uncheck);
        mIvCcbpayCheck.setImageResource(R.mipmap.zhifu_uncheck);
    }

    //选择微信支付
    private void chooseWXPay() {
        payType = 2;
        mIvAcountCheck.setImageResource(R.mipmap.zhifu_uncheck);
        mIvAlipayCheck.setImageResource(R.mipmap.zhifu_uncheck);
        mIvWeChatCheck.setImageResource(R.mipmap.zhifu_check);
        mIvBestpayCheck.setImageResource(R.mipmap.zhifu_uncheck);
        mIvCcbpayCheck.setImageResource(R.mipmap.zhifu_uncheck);
    }

    //选择翼支付
    private void chooseBestpay() {
        payType = 11;
        mIvAcountCheck.setImageResource(R.mipmap.zhifu_uncheck);
        mIvAlipayCheck.setImageResource(R.mipmap.zhifu_uncheck);
        mIvWeChatCheck.setImageResource(R.mipmap.zhifu_uncheck);
        mIvBestpayCheck.setImageResource(R.mipmap.zhifu_check);
        mIvCcbpayCheck.setImageResource(R.mipmap.zhifu_uncheck);
    }

    //选择建行
    private void choosemCcbpay() {
        payType = 14;
        mIvAcountCheck.setImageResource(R.mipmap.zhifu_uncheck);
        mIvAlipayCheck.setImageResource(R.mipmap.zhifu_uncheck);
        mIvWeChatCheck.setImageResource(R.mipmap.zhifu_uncheck);
        mIvBestpayCheck.setImageResource(R.mipmap.zhifu_uncheck);
        mIvCcbpayCheck.setImageResource(R.mipmap.zhifu_check);
    }

    //开始下单
    @Override
    public void toStartOrderPay() {
        // Clears the previous pay response so a stale payInfo cannot be attached to a new result
        // page.
        AppContext.box.add(mLoadingDialog);//发起支付
        mPayEntity = null;
    }

    //下单成功
    @Override
    public void orderPaySuccess(OrderPayEntity payEntity) {
        // Removes the loading dialog and hands the response to the client flow for the current
        // payType; payInfo is read by the Alipay, WeChat, Bestpay and CCB flows.
        mPayEntity = payEntity;
        AppContext.box.remove(mLoadingDialog);//隐藏loading
        if (payType == 1) {         // 支付宝支付
            alipay();
        } else if (payType == 2) {  // 微信支付
            wxpay();
        } else if (payType == 11) { // 翼支付
            bestpay_check_permission();
        } else if (payType == 14) { // 建行支付
            ccbpay();
        } else if (payType == 0) {  // 余额支付
            acountpay();
        }
    }

    //下单失败
    @Override
    public void orderPayFailed() {
        AppContext.box.remove(mLoadingDialog);
        // A login-expired message only toasts and leaves the page open; any other error goes to
        // the failure result page.
        if (mGateway.getErrorMessage().equals("您的登录状态已失效，请重新登录")) {
            Utils.showToast("您的登录状态已失效，请重新登录");
            return;
        }
        showPayFailedPager(mGateway.getErrorMessage());//支付失败
    }

    //获取支付宝支付结果失败
    @Override
    public void aliPayFailed(String message) {
        showPayFailedPager(message);//支付失败
    }

    //支付宝支付成功
    @Override
    public void aliPaySuccess() {
        // The detail query, not this callback, decides whether the order counts as paid.
        AppContext.box.remove(mLoadingDialog);//隐藏loading
        mDetailListUseCase.toDetailsList(orderId, AppContext.userInfo.getSupplierId(), AppContext.switchConfig.getSwitchConfig() != null && !AppContext.switchConfig.getSwitchConfig().module.api_getOrderInfo.url.equals("old") ? true : false);
    }

    //微信支付结果,errCode 0支付成功 -1 错误 -2用户点击取消并返回
    @Override
    public void wxpayResult(int errCode) {
        // Only code 0 starts the detail query; error and cancel both show the failure page.
        if (errCode == 0) {
            //支付成功
            mDetailListUseCase.toDetailsList(orderId, AppContext.userInfo.getSupplierId(), AppContext.switchConfig.getSwitchConfig() != null && !AppContext.switchConfig.getSwitchConfig().module.api_getOrderInfo.url.equals("old") ? true : false);
        } else {
            showPayFailedPager("支付失败");//支付失败
        }
    }

    //支付失败方法
    private void showPayFailedPager(String errMsg) {
        // Removes the loading dialog and this page first, then the ordering pages, so the failure
        // result page ends up on top. The amount is stored in fen, for example "8" becomes 800.0.
        AppContext.box.remove(mLoadingDialog);//最上层为loading
        AppContext.box.remove(this);//支付订单页
        for (GuiPiece piece : AppContext.box.getPieces()) {
            if (piece instanceof SubmitOrderPager || piece instanceof BatchSubmitOrderPager || piece instanceof BatchBuffetReseveResultPiece) {
                AppContext.box.remove(piece);//支付失败后移除下单页
            }
        }
        // Disables confirm on the removed page so it cannot start another payment.
        mIvConfirm.setEnabled(false);
        PayResultEntity entity = new PayResultEntity();
        entity.success = false;
        entity.errMsg = errMsg;
        entity.supplementAmount = Double.parseDouble(payMoney) * 100;
        AppContext.box.add(new OrderPayResultPager("", null, payType, mShopName, entity, isBatch));//显示支付失败后的界面
    }

    @Override
    public void toStartGetWXPayConfig() {
        AppContext.box.add(mLoadingDialog);//发起支付
    }

    /**
     * Registering the fetched app ID makes isWXAppIDSetted pass, so the repeated wxpay call goes
     * on to send the request.
     */
    @Override
    public void getWXPayConfigSuccess(String appID) {
        AppContext.box.remove(mLoadingDialog);//隐藏loading
        mWxPayManager.registerWX(appID);
        wxpay();
    }

    @Override
    public void getWXPayConfigFailed() {
        AppContext.box.remove(mLoadingDialog);//隐藏loading
        Utils.showToast(mWxPayManager.getErrMsg());
    }

    //批量开始下单
    @Override
    public void toStartBatchOrderPay() {
        AppContext.box.add(mLoadingDialog);//发起支付
        mPayEntity = null;
    }

    //批量下单成功
    @Override
    public void batchOrderPaySuccess(OrderPayEntity payEntity) {
        // The batch endpoint is used only for balance payments, so success always goes to the
        // batch branch of acountpay.
        mPayEntity = payEntity;
        AppContext.box.remove(mLoadingDialog);//隐藏loading
        acountpay();
    }

    //批量下单失败
    @Override
    public void batchOrderPayFailed() {
        AppContext.box.remove(mLoadingDialog);
        // Same login-expired handling as orderPayFailed, but reading the batch gateway's message.
        if (mBatchOrderPayGateway.getErrorMessage().equals("您的登录状态已失效，请重新登录")) {
            Utils.showToast("您的登录状态已失效，请重新登录");
            return;
        }
        showPayFailedPager(mBatchOrderPayGateway.getErrorMessage());//支付失败
    }


    @Override
    public boolean back() {
        return true;
    }
}
