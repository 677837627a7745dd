/*
 * Runs the balance top-up screen: it shows the cash balance, takes an amount from a preset grid or
 * a typed field, and lets the user pick a payment channel. On startup it may load fee rates and
 * then the list of allowed channels, which decides which channel rows are shown and which one is
 * preselected. Submitting creates a recharge order, caches it in mRechargeBean, and requests pay
 * info for the current payType. getRechargePayInfoSuccess then hands off to the matching channel
 * method, and each channel's result either queries the recharge record or opens a failure page. A
 * record query polls every 2 seconds until the record reports payStatus 2, and then a success
 * PayResultPager replaces this pager.
 */
package com.welvoza.reserve.setting_pager.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtaria.app.PaymentTask;
import com.ccb.ccbnetpay.message.CcbPayResultListener;
import com.ccb.ccbnetpay.platform.CcbPayPlatform;
import com.ccb.ccbnetpay.platform.Platform;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welvoza.canteen.confirm.ConfirmDialog;
import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.alipay.interactor.AlipayPayOutputPort;
import com.welvoza.reserve.alipay.interactor.AlipayUseCase;
import com.welvoza.reserve.bestpay.BestpayCallback;
import com.welvoza.reserve.home_pager.get_recharge_config.gateway.HttpGetRechargeConfigGateway;
import com.welvoza.reserve.home_pager.get_recharge_config.interactor.GetRechargeConfigUseCase;
import com.welvoza.reserve.home_pager.get_recharge_config.ui.GetRechargeConfigPresenter;
import com.welvoza.reserve.home_pager.get_recharge_config.ui.GetRechargeConfigView;
import com.welvoza.reserve.medium_config.dto.MediumConfigDto;
import com.welvoza.reserve.order_pager.entity.OrderPayEntity;
import com.welvoza.reserve.order_pager.entity.PayResultEntity;
import com.welvoza.reserve.order_pager.ui.PayResultPager;
import com.welvoza.reserve.setting_pager.adapter.RadioRecycleAdapter;
import com.welvoza.reserve.setting_pager.adapter.RadioRecycleViewModel;
import com.welvoza.reserve.setting_pager.dto.RechargeListBean;
import com.welvoza.reserve.setting_pager.dto.RechargeRateDto;
import com.welvoza.reserve.setting_pager.gateway.HttpRechargeDetailRecordGateway;
import com.welvoza.reserve.setting_pager.gateway.HttpRechargeOrderCreateRecordGateway;
import com.welvoza.reserve.setting_pager.gateway.HttpRechargeOrderPayGateway;
import com.welvoza.reserve.setting_pager.gateway.HttpRechargeRateRecordGateway;
import com.welvoza.reserve.setting_pager.gateway.RechargeDetailOutputPort;
import com.welvoza.reserve.setting_pager.gateway.RechargeDetailRecordsUseCase;
import com.welvoza.reserve.setting_pager.gateway.RechargeOrderCreateOutputPort;
import com.welvoza.reserve.setting_pager.gateway.RechargeOrderCreateUseCase;
import com.welvoza.reserve.setting_pager.gateway.RechargeOrderPayOutputPort;
import com.welvoza.reserve.setting_pager.gateway.RechargeOrderPayUseCase;
import com.welvoza.reserve.setting_pager.gateway.RechargeRateOutputPort;
import com.welvoza.reserve.setting_pager.gateway.RechargeRateRecordUseCase;
import com.welvoza.reserve.userinfo_manager.UserInfoManager;
import com.welvoza.reserve.userinfo_manager.interactor.UserInfoOutputPort;
import com.welvoza.reserve.utils.MoneyInputFilter;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.view.base.BackBaseView;
import com.welvoza.reserve.view.loading.LoadingDialog;
import com.welvoza.reserve.wxpay.WXPayManager;
import com.welvoza.reserve.wxpay.dto.WXPayDto;
import com.welvoza.reserve.wxpay.interactor.WXPayConfigOutputPort;
import com.welvoza.reserve.wxpay.interactor.WXPayOutputPort;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.ResultCallback;
import com.syvotro.android.block.gui.GuiPiece;
import com.melvenex.canteen.activity.ActivityResultReceiver;
import com.melvenex.canteen.activity.singleton.Activities;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.canteen.permission.PermissionResultReceiver;
import com.melvenex.canteen.permission.singleton.Permissions;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 余额充值
 */
public class MyBalanceAcountPager extends BackBaseView implements
        UserInfoOutputPort,
        RechargeOrderCreateOutputPort,
        RechargeRateOutputPort,
        RechargeOrderPayOutputPort,
        BestpayCallback,
        RechargeDetailOutputPort,
        AlipayPayOutputPort,
        WXPayConfigOutputPort,
        WXPayOutputPort, GetRechargeConfigView {

    private TextView mTv_balance_amount;
    private TextView mTv_toList;
    private TextView mTvRate;
    private TextView mTv_submit;

    private EditText mEt_money;
    private RadioGroup mRg_money_bg;
    private LinearLayout mLlAlipayBg;
    private LinearLayout mLlWeChatBg;
    private LinearLayout mLlBestpayBg;
    private LinearLayout mLlCcbpayBg;
    private LinearLayout abcPayBg;

    private ImageView mIv_alipay;
    private ImageView mIv_wechat;
    private ImageView mIv_bestpay;
    private ImageView mIv_ccbpay;
    private ImageView mIv_abcPay;

    private LoadingDialog mLoadingDialog;

    private RechargeOrderCreateUseCase mUseCase; // 提交充值订单
    private RechargeListBean.RechargeBean mRechargeBean;// 缓存充值订单基本信息

    private RechargeOrderPayUseCase mRechargeCase; // 获取充值支付信息
    /**
     * Pay info for the current order, set in getRechargePayInfoSuccess; its payInfo string is what
     * every channel method feeds to its SDK or intent.
     */
    private OrderPayEntity mPayEntity;

    private RechargeRateRecordUseCase mRateRecordUseCase;
    private RechargeDetailRecordsUseCase mDetailUseCase;
    private AlipayUseCase alipayUseCase;

    /**
     * Null until getRechargeRateSuccess runs; dealRateInfo hides the rate line while it is null or
     * empty.
     */
    private List<RechargeRateDto> mRateList;
    private GetRechargeConfigUseCase getRechargeConfigUseCase;
    private MediumConfigDto mMediumConfigDto;

    private WXPayManager mWxPayManager;

    /**
     * Channel code: 0 means none chosen, and the choose methods set 1, 2, 11, 14 or 19. It is sent
     * with the pay-info request and matched against RechargeRateDto.configChannel.
     */
    private int payType = 0;

    private RecyclerView recycler;
    private RadioRecycleAdapter adapter;

    private TextWatcher textWatcher;

    /**
     * Runs the delayed record polls on the main thread; it is emptied when a new order is
     * submitted and in onDestroy.
     */
    private final Handler mPollHandler = new Handler(Looper.getMainLooper());
    /**
     * Set in onDestroy so that pending or late poll callbacks stop instead of issuing more
     * requests.
     */
    private boolean mDestroyed;

    @Override
    public void onCreateView(ViewGroup group, Context context) {
        super.onCreateView(group, context);

        setTitleName("充值中心");
        // The "充值明细" shortcut is shown only when the walletRecord switch value is false.
        showTitleRightTxt(!AppContext.switchConfig.getSwitchConfig().module.function_mine_walletRecord.value);
        setTitleRightTxt("充值明细");
        setTitleRightTxtClick(view -> AppContext.box.add(new RechargeListPager()));

        // Registers for WeChat pay results delivered to wxpayResult; onDestroy unregisters it.
        AppContext.wxPayInputPort.addOutputPort(this);

        mMediumConfigDto = AppContext.userInfo.getMediumConfig();
        mLoadingDialog = new LoadingDialog();
        mUseCase = new RechargeOrderCreateUseCase(new HttpRechargeOrderCreateRecordGateway(), this);
        mRechargeCase = new RechargeOrderPayUseCase(new HttpRechargeOrderPayGateway(), this);
        mRateRecordUseCase = new RechargeRateRecordUseCase(new HttpRechargeRateRecordGateway(), this);
        mDetailUseCase = new RechargeDetailRecordsUseCase(new HttpRechargeDetailRecordGateway(), this);
        alipayUseCase = new AlipayUseCase(this);
        mWxPayManager = new WXPayManager();
        getRechargeConfigUseCase = new GetRechargeConfigUseCase(
                new HttpGetRechargeConfigGateway(),
                ExecutorProvider.getInstance().networkExecutor(), ExecutorProvider.getInstance().uiExecutor(),
                new GetRechargeConfigPresenter(this));
        // initView must run after the use cases exist and before the rate branch below, because
        // chooseAlipay and dealRateInfo touch the views it binds.
        initView();

        // With rates enabled, the channel choice waits for the rate callbacks, which may also
        // fetch the channel config. Otherwise Alipay is preselected and no config is requested.
        if (AppContext.switchConfig.getSwitchConfig().rateEnable) {
            mRateRecordUseCase.toRechargeRate();
        } else {
            mTvRate.setVisibility(View.GONE);
            chooseAlipay();
        }
    }

    @Override
    public int layout() {
        return R.layout.pager_my_balance_acount;
    }

    private void initView() {
        mTv_balance_amount = (TextView) view.findViewById(R.id.tv_balance_amount);
        // The balance is divided by 100 for display, so a cashBalance of 12345 shows as "¥
        // 123.45".
        mTv_balance_amount.setText(String.format("¥ %.2f", ((double) AppContext.userInfo.getUserInfo().cashBalance) / 100));

        mEt_money = (EditText) view.findViewById(R.id.et_balance_acount_money);

        mTvRate = (TextView) findViewById(R.id.tv_recharge_rate);

        mLlAlipayBg = (LinearLayout) view.findViewById(R.id.ll_alipay_bg);
        mLlWeChatBg = (LinearLayout) view.findViewById(R.id.ll_wechat_bg);
        mLlBestpayBg = (LinearLayout) view.findViewById(R.id.ll_bestpay_bg);
        mLlCcbpayBg = (LinearLayout) view.findViewById(R.id.ll_ccbpay_bg);
        abcPayBg = (LinearLayout) view.findViewById(R.id.ll_abc_pay_bg);
        mLlAlipayBg.setOnClickListener(mClick);
        mLlWeChatBg.setOnClickListener(mClick);
        mLlBestpayBg.setOnClickListener(mClick);
        mLlCcbpayBg.setOnClickListener(mClick);
        abcPayBg.setOnClickListener(mClick);

        mIv_alipay = (ImageView) view.findViewById(R.id.iv_alipay_check);
        mIv_wechat = (ImageView) view.findViewById(R.id.iv_wechat_check);
        mIv_bestpay = (ImageView) view.findViewById(R.id.iv_bestpay_check);
        mIv_ccbpay = (ImageView) view.findViewById(R.id.iv_ccbpay_check);
        mIv_abcPay = (ImageView) view.findViewById(R.id.iv_abc_pay_check);

        // These three rows start hidden. Only getRechargeConfigSucceed can show the ccbpay and abc
        // rows; the bestpay row has no branch there.
        mLlBestpayBg.setVisibility(View.GONE);
        mLlCcbpayBg.setVisibility(View.GONE);
        abcPayBg.setVisibility(View.GONE);

        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit unchecks the radio group. A non-empty value also clears the preset
                // selection so that getMoney reads the typed text instead.
                String value = s.toString();
                double amount = 0;
                mRg_money_bg.clearCheck();
                if (!TextUtils.isEmpty(value)) {
                    // parseDouble is fed "12.0" instead of "12." while the user is still typing
                    // the decimals.
                    if (value.endsWith(".")) {
                        value = value + "0";
                    }
                    adapter.clear();
                    amount = Double.parseDouble(value);
                }
                // The watcher is detached because the setText calls below would call
                // afterTextChanged again and recurse.
                mEt_money.removeTextChangedListener(this);
                // Typed amounts are capped below 1000: "1000" or "1200.5" is replaced by "999.99"
                // with a toast. Otherwise the same text is written back and the cursor moves to
                // the end.
                if (amount >= 1000) {
                    mEt_money.setText("999.99");
                    Utils.showToast("充值金额最大999.99");
                } else {
                    mEt_money.setText(s.toString());
                }
                mEt_money.setSelection(mEt_money.getText().length());
                // Recomputes the fee line for the new amount while the watcher is still detached.
                dealRateInfo();
                mEt_money.addTextChangedListener(this);
            }
        };

        // 设置金额输入过滤器
        InputFilter[] filters = new InputFilter[]{
                new MoneyInputFilter()
        };
        mEt_money.setFilters(filters);
        // 金额实时监听，输入金额时清除已选的充值档位
        mEt_money.addTextChangedListener(textWatcher);

        mRg_money_bg = (RadioGroup) view.findViewById(R.id.rg_balance_money);
        recycler = (RecyclerView) view.findViewById(R.id.recharge_center_radiogroup_recycler);
        List<RadioRecycleViewModel> data = new ArrayList<>();
        data.add(new RadioRecycleViewModel("充30元", "30"));
        data.add(new RadioRecycleViewModel("充50元", "50"));
        data.add(new RadioRecycleViewModel("充100元", "100"));
        data.add(new RadioRecycleViewModel("充200元", "200"));

        adapter = new RadioRecycleAdapter(getContext(), data);
        // Picking a preset empties the typed field with the watcher detached, so afterTextChanged
        // cannot clear the preset that was just selected. getMoney then returns the preset's
        // value, for example "50".
        adapter.setOnItemClickListener(model -> {
            mEt_money.removeTextChangedListener(textWatcher);
            mEt_money.setText("");
            dealRateInfo();
            mEt_money.addTextChangedListener(textWatcher);
        });

        // Presets are laid out in two columns, so the four entries fill two rows.
        recycler.setLayoutManager(new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false));
        recycler.setAdapter(adapter);

        mTv_submit = (TextView) view.findViewById(R.id.tv_balance_submit);

        // 提交充值
        mTv_submit.setOnClickListener(view -> {
            Utils.hideSystemKeyBoard(mEt_money);
            // payType is still 0 when no choose method has run, for example when the channel
            // config showed no usable row.
            if (payType == 0) {
                Utils.showToast("无可用支付方式");
                return;
            }

            if (TextUtils.isEmpty(getMoney())) {
                Utils.showToast("请输入充值金额");
                return;
            }
            double money = Double.parseDouble(getMoney());
            // The minimum is checked in yuan before conversion, so 4.99 is rejected and 5 passes.
            if (money < 5) { //充值金额不能少于5元
                Utils.showToast("充值金额不能少于" + 5.0 + "元");
                return;
            }
            mPayEntity = null;
            mRechargeBean = null;
            // Drops any poll still scheduled for the previous order.
            mPollHandler.removeCallbacksAndMessages(null);
            // The amount is sent in fen as a whole-number string, e.g. 50 becomes "5000", rounded
            // to the nearest fen (66.6 * 100 is 6659.999...). Both cached order fields are reset
            // first so results from a previous order are not reused for this one.
            mUseCase.toRechargeOrderCreate(String.valueOf(Math.round(money * 100)));
        });
    }

    /**
     * Each choose method sets payType to its channel code and checks only its own icon. These
     * codes must match the dispatch in getRechargePayInfoSuccess and the configChannel values in
     * the rate list.
     */
    private void chooseAlipay() {
        payType = 1;
        mIv_alipay.setImageResource(R.mipmap.zhifu_check);
        mIv_wechat.setImageResource(R.mipmap.zhifu_uncheck);
        mIv_bestpay.setImageResource(R.mipmap.zhifu_uncheck);
        mIv_ccbpay.setImageResource(R.mipmap.zhifu_uncheck);
        mIv_abcPay.setImageResource(R.mipmap.zhifu_uncheck);
    }

    private void chooseWXPay() {
        payType = 2;
        mIv_alipay.setImageResource(R.mipmap.zhifu_uncheck);
        mIv_wechat.setImageResource(R.mipmap.zhifu_check);
        mIv_bestpay.setImageResource(R.mipmap.zhifu_uncheck);
        mIv_ccbpay.setImageResource(R.mipmap.zhifu_uncheck);
        mIv_abcPay.setImageResource(R.mipmap.zhifu_uncheck);
    }

    private void chooseBestpay() {
        payType = 11;
        mIv_alipay.setImageResource(R.mipmap.zhifu_uncheck);
        mIv_wechat.setImageResource(R.mipmap.zhifu_uncheck);
        mIv_bestpay.setImageResource(R.mipmap.zhifu_check);
        mIv_ccbpay.setImageResource(R.mipmap.zhifu_uncheck);
        mIv_abcPay.setImageResource(R.mipmap.zhifu_uncheck);
    }

    private void chooseCcbpay() {
        payType = 14;
        mIv_alipay.setImageResource(R.mipmap.zhifu_uncheck);
        mIv_wechat.setImageResource(R.mipmap.zhifu_uncheck);
        mIv_bestpay.setImageResource(R.mipmap.zhifu_uncheck);
        mIv_ccbpay.setImageResource(R.mipmap.zhifu_check);
        mIv_abcPay.setImageResource(R.mipmap.zhifu_uncheck);
    }

    private void chooseAbcPay() {
        payType = 19;
        mIv_alipay.setImageResource(R.mipmap.zhifu_uncheck);
        mIv_wechat.setImageResource(R.mipmap.zhifu_uncheck);
        mIv_bestpay.setImageResource(R.mipmap.zhifu_uncheck);
        mIv_ccbpay.setImageResource(R.mipmap.zhifu_uncheck);
        mIv_abcPay.setImageResource(R.mipmap.zhifu_check);
    }

    /**
     * Rows are told apart by view id. The fee line is refreshed after every tap, because the rate
     * depends on the channel.
     */
    private final View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == mLlAlipayBg.getId()) {
                chooseAlipay();
            } else if (view.getId() == mLlWeChatBg.getId()) {
                chooseWXPay();
            } else if (view.getId() == mLlBestpayBg.getId()) {
                chooseBestpay();
            } else if (view.getId() == mLlCcbpayBg.getId()) {
                chooseCcbpay();
            } else if (view.getId() == abcPayBg.getId()) {
                chooseAbcPay();
            }

            dealRateInfo();
        }
    };

    /**
     * 处理费率信息
     */
    private void dealRateInfo() {
        // Hides the fee line when no rates were loaded.
        if (mRateList == null || mRateList.size() <= 0) {
            mTvRate.setVisibility(View.GONE);
            return;
        }

        RechargeRateDto dto = null;
        // Uses the first rate entry whose configChannel equals payType. Entries with a null
        // channel are skipped.
        for (RechargeRateDto rateDto : mRateList) {
            if (rateDto.configChannel != null && rateDto.configChannel == payType) {
                dto = rateDto;
                break;
            }
        }

        if (dto == null || dto.feeRate == null) {
            mTvRate.setVisibility(View.GONE);
            return;
        }

        // month holds the current amount string from getMoney, either a preset value or the typed
        // text.
        String month = getMoney(); //充值金额
        if (month != null && month.length() > 0) {
            double fee = Double.parseDouble(month);

            mTvRate.setVisibility(View.VISIBLE);
            // The credited amount is the amount minus feeRate percent. With feeRate 0.6 and amount
            // 100 it shows "充值管理费 0.6%, 到账金额 ¥99.40", since 100 × 99.4 / 100 = 99.4.
            mTvRate.setText(String.format("充值管理费 %s%%, 到账金额 ¥%.2f",
                    NumberFormat.getInstance().format(dto.feeRate),
                    fee * (100.0 - dto.feeRate.doubleValue()) / 100));
        } else {
            // With no amount yet, the rate is still shown with a credited amount of ¥0.00.
            mTvRate.setVisibility(View.VISIBLE);
            mTvRate.setText(String.format("充值管理费 %s%%, 到账金额 ¥%.2f",
                    NumberFormat.getInstance().format(dto.feeRate),
                    (float) 0));
        }

    }

    /**
     * A selected preset wins over the typed text. Since each input clears the other, normally only
     * one of them holds a value.
     */
    private String getMoney() {
        RadioRecycleViewModel money = adapter.getSelectedModel();
        return money != null ? money.value : mEt_money.getText().toString();
    }

    @Override
    public void getUserInfoSuccess() {
        // Runs after the refresh started in onShown, using the same division by 100 as initView.
        mTv_balance_amount.setText(String.format("¥ %.2f", ((double) AppContext.userInfo.getUserInfo().cashBalance) / 100));
    }

    @Override
    public void getUserInfoFailed(String message) {
        Utils.showToast(message);
    }

    @Override
    public void startRequest() {
        // Shows the shared loading dialog. The result callbacks remove it, except the polling
        // branch of getRechargeDetailSuccess, which leaves it up while polling.
        AppContext.box.add(this.mLoadingDialog);
    }

    @Override
    public void getRechargeDetailSuccess(RechargeListBean.RechargeBean bean) {
        // A null record or any payStatus other than 2 keeps polling. Status 2 leads to the success
        // page.
        if (bean == null || bean.getPayStatus() != 2) {
            // Polls the recharge record every 2 seconds until payStatus is 2. The loop ends on
            // that status, through getRechargeDetailFailed, when a new order replaces the cached
            // one, or when the pager is destroyed. It reads mRechargeBean, which
            // createRechargeOrderSuccess sets.
            final RechargeListBean.RechargeBean order = this.mRechargeBean;
            if (mDestroyed || order == null) {
                return;
            }
            mPollHandler.postDelayed(() -> {
                if (!mDestroyed && order == this.mRechargeBean) {
                    mDetailUseCase.toRechargeDetail(order.getRechargeId(), "");
                }
            }, 2000);
            return;
        }

        // On success this pager and the loading dialog are closed, and a result page is opened
        // carrying the paid record and flagged as a recharge.
        AppContext.box.remove(this);
        AppContext.box.remove(mLoadingDialog);

        PayResultEntity resultEntity = new PayResultEntity();
        resultEntity.success = true;
        PayResultPager payResultPager = new PayResultPager("", null, payType, "", resultEntity, false);
        payResultPager.mRechargeBean = bean;
        payResultPager.isRecharge = true;
        AppContext.box.add(payResultPager);
    }

    @Override
    public void getRechargeDetailFailed(final String message) {
        // A failed record query ends polling, because nothing reschedules it from here.
        AppContext.box.remove(mLoadingDialog);
        Utils.showToast(message);
    }

    @Override
    public void getRechargePayInfoSuccess(OrderPayEntity bean) {
        this.mPayEntity = bean;
        AppContext.box.remove(mLoadingDialog);
        if (1 == payType) { // 支付宝
            alipay();
        } else if (2 == payType) { // 微信
            wxpay();
        } else if (11 == payType) { // 翼支付
            bestpay_check_permission();
        } else if (14 == payType) { // 建设银行
            ccbpay();
        } else if (19 == payType) { // 数字人民币
            abcpay();
        }
    }

    @Override
    public void getRechargePayInfoFailed(String message) {
        AppContext.box.remove(mLoadingDialog);
        Utils.showToast(message);
    }

    /**
     * 微信支付
     */
    private void wxpay() {
        // Without a stored WeChat app id, the config is fetched first, and getWXPayConfigSuccess
        // calls wxpay again. payInfo is parsed as JSON into WXPayDto, whose fields are copied one
        // by one into the SDK's PayReq.
        if (mWxPayManager.isWXAppIDSetted()) {
            Gson gson = new Gson();
            WXPayDto payDto = gson.fromJson(mPayEntity.payInfo, WXPayDto.class);

            PayReq req = new PayReq();
            req.appId = payDto.appId;
            req.partnerId = payDto.partnerId;
            req.prepayId = payDto.prepayId;
            req.packageValue = payDto.packageValue;
            req.nonceStr = payDto.nonceStr;
            req.timeStamp = payDto.timeStamp;
            req.sign = payDto.sign;

            AppContext.wxAPI.sendReq(req);
        } else {
            mWxPayManager.getWXAppID(this);
        }
    }

    /**
     * 支付宝支付
     */
    private void alipay() {
        // payV2 is called off the main thread on a new Thread. Its result map is wrapped in a
        // Message with what = 1 and passed to alipayUseCase, which was built with this pager as
        // its output port (aliPaySuccess / aliPayFailed).
        Runnable payRunnable = () -> {
            // 调用支付接口，获取支付结果
            Map<String, String> result = AppContext.alipayPayTask.payV2(mPayEntity.payInfo, true);

            Message msg = new Message();
            msg.what = 1;
            msg.obj = result;

            alipayUseCase.sendMessage(msg);
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 翼支付权限检查
     */
    private void bestpay_check_permission() {
        // The global callback is set before the permission check so that onBestPayResult is
        // reachable. A denied or cancelled permission reports result 0, which onBestPayResult
        // treats as a failure.
        AppContext.bestpayCallback = this;
        if (AppContext.permissionChecker.checkPermission(Manifest.permission.READ_PHONE_STATE)) {
            bestpay();
        } else {
            Permissions.getInstance().requestPermission(Manifest.permission.READ_PHONE_STATE, new PermissionResultReceiver() {
                @Override
                public void onGranted(String[] permissions) {
                    bestpay();
                }

                @Override
                public void onDenied(String[] permissions) {
                    if (AppContext.bestpayCallback != null) {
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

    private static final String APP_ID = "YOUR_DCEP_APP_ID";

    /**
     * 翼支付
     */
    private void bestpay() {
        // Needs the pager's context to be an Activity because of the cast. The payInfo query
        // string gets "&pwdKeyboard=securityCenter" appended before the pay call.
        PaymentTask paymentTask = new PaymentTask((Activity) getContext());
        paymentTask.pay(mPayEntity.payInfo + "&pwdKeyboard=securityCenter", "YOUR_BESTPAY_KEY");
    }

    /**
     * 建设银行支付
     */
    private void ccbpay() {
        CcbPayResultListener resultListener = new CcbPayResultListener() {
            @Override
            public void onSuccess(Map<String, String> map) {
                // Only a "SUCCESS" value of exactly "Y" starts the record query. Any other value,
                // including a missing key, shows the failure page.
                String result = map.get("SUCCESS");
                if ("Y".equals(result)) {
                    mDetailUseCase.toRechargeDetail(mRechargeBean.getRechargeId(), "");
                } else {
                    showPayFailedPager("支付失败");
                }
            }

            @Override
            public void onFailed(String s) {
                showPayFailedPager(s);
            }
        };
        // The SDK runs against the current foreground activity from Activities, using payInfo as
        // its parameters.
        CcbPayPlatform platform = new CcbPayPlatform.Builder()
                .setActivity(Activities.getInstance().getActivity())
                .setListener(resultListener) // 监听支付结果
                .setParams(mPayEntity.payInfo) // 后台返回的支付参数
                .setPayStyle(Platform.PayStyle.APP_OR_H5_PAY) // 配置支付样式
                .build();
        platform.pay(); // 启动支付
    }

    /**
     * 数字人民币支付
     */
    private void abcpay() {
        // payInfo is parsed as a JSON object, gets an appId added, and has any cdtrPty field
        // renamed to cdtrPtyId. It is then URL-encoded into the context parameter of the wallet
        // deep link together with this app's package name.
        if (hasAbcpayApplication()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            JsonParser parser = new JsonParser();
            JsonObject object = parser.parse(mPayEntity.payInfo).getAsJsonObject();
            object.addProperty("appId", "YOUR_DCEP_APP_ID");
            if (object.has("cdtrPty")) {
                String cdtrPtyId = object.get("cdtrPty").getAsString();
                object.addProperty("cdtrPtyId", cdtrPtyId);
                object.remove("cdtrPty");
            }
            Log.i("数字货币", "发起支付:" + object);
            String str = object.toString();
            // UTF-8 is always supported by Java, so these catch blocks are not reached in
            // practice.
            try {
                str = URLEncoder.encode(str, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String appName = "com.welvoza.reserve";
            try {
                appName = URLEncoder.encode(appName, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String url = "dcep://uniwallet/unipay?sourceApplication=" + appName + "&context=" + str;
            Log.i("数字货币", "发起支付:" + url);
            intent.setData(Uri.parse(url));
            // The wallet's resultCode is only logged. The outcome is checked through
            // getRechargeResult in every case.
            Activities.getInstance().startForResult(intent, 100, new ActivityResultReceiver() {
                @Override
                public void onActivity(int requestCode, int resultCode, Intent data) {
                    Log.i("testtest", "resultCode: " + resultCode);
                    getRechargeResult();
                }
            });
        } else {
            // If no app handles the wallet link, a confirm dialog offers to open a download page
            // in the browser. Cancelling only shows a toast and does not open the failure page.
            ConfirmDialog confirmDialog = new ConfirmDialog("未安装数字人民币App，请先安装数字人民币App", "去下载", "取消");
            add(confirmDialog, new ResultCallback<GuiPiece>() {
                @Override
                public void onResult(Result result, GuiPiece param) {
                    if (result == Result.OK) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri uri = Uri.parse("https://pilot.app.ecny.pbcdci.cn/download/index.html");
                        intent.setData(uri);
                        Activities.getInstance().getActivity().startActivity(intent);
                    } else {
                        Utils.showToast("未找到数字人民币App，取消支付。");
                    }
                }
            });
        }
    }

    private void getRechargeResult() {
        // Relies on mRechargeBean from createRechargeOrderSuccess. The dialog reports OK (query
        // the record and poll), FAILED (failure page), or any other result, which just closes this
        // pager.
        GetRechargeResultDialog resultDialog = new GetRechargeResultDialog(mRechargeBean.getRechargeId());
        AppContext.box.add(resultDialog, new ResultCallback<GuiPiece>() {
            @Override
            public void onResult(Result result, GuiPiece param) {
                if (result == Result.OK) {
                    mDetailUseCase.toRechargeDetail(mRechargeBean.getRechargeId(), "");
                } else if (result == Result.FAILED) {
                    showPayFailedPager("支付失败");
                } else {
                    AppContext.box.remove(MyBalanceAcountPager.this);
                }
            }
        });
    }

    private boolean hasAbcpayApplication() {
        // Returns true when at least one installed activity can handle the wallet's link scheme.
        // This is the same scheme abcpay launches.
        PackageManager pm = getContext().getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String url = "dcep://uniwallet/unipay";
        Uri uri = Uri.parse(url);
        intent.setData(uri);

        List<ResolveInfo> appList = pm.queryIntentActivities(intent,
                PackageManager.GET_SIGNATURES);
        return appList != null && appList.size() > 0;
    }

    @Override
    public void getRechargeRateSuccess(List<RechargeRateDto> rateDtoList) {
        AppContext.box.remove(mLoadingDialog);
        // The rate list is stored before either branch, so dealRateInfo at the end can use it.
        // With recharge config enabled, the channel is picked later in getRechargeConfigSucceed.
        mRateList = rateDtoList;
        if (AppContext.switchConfig.getSwitchConfig().rechargeEnable) {
            getRechargeConfigUseCase.getRechargeConfig();
        } else {
            chooseAlipay();
        }
        dealRateInfo();
    }

    @Override
    public void getRechargeRateFailed(String message) {
        // Takes the same branches as the success path but leaves mRateList unset, so the fee line
        // stays hidden.
        AppContext.box.remove(mLoadingDialog);
        Utils.showToast(message);
        mTvRate.setVisibility(View.GONE);
        if (AppContext.switchConfig.getSwitchConfig().rechargeEnable) {
            getRechargeConfigUseCase.getRechargeConfig();
        } else {
            chooseAlipay();
        }
    }

    @Override
    public void createRechargeOrderSuccess(RechargeListBean.RechargeBean rechargeBean) {
        // Caches the order first, because every later result handler reads its rechargeId, and
        // showPayFailedPager reads its total. Pay info is then requested for the payType selected
        // at this moment.
        mRechargeBean = rechargeBean;
        AppContext.box.remove(mLoadingDialog);
        mRechargeCase.toGetRechargePayInfo(rechargeBean.getRechargeId(), payType);
    }

    @Override
    public void createRechargeOrderFailed(String message) {
        AppContext.box.remove(mLoadingDialog);
        Utils.showToast(message);
    }

    @Override
    public void onShown() {
        super.onShown();
        // Refreshes the balance each time the pager is shown, with the result arriving in
        // getUserInfoSuccess or getUserInfoFailed.
        UserInfoManager infoManager = new UserInfoManager(this);
        infoManager.updateUserInfo();
    }

    @Override
    public void onDestroy() {
        // Unregisters from the WeChat and bestpay result sources, then sets mDestroyed before
        // clearing the handler, so a poll already running checks the flag and stops.
        super.onDestroy();
        AppContext.box.remove(mLoadingDialog);
        AppContext.wxPayInputPort.removeOutputPort(this);
        AppContext.bestpayCallback = null;
        mDestroyed = true;
        mPollHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBestPayResult(int result, String msg) {
        // -1 或 512 时查询充值结果，其余值视为支付失败
        if (result == -1 || result == 512) {
            // Starts the record query that then polls until payStatus 2.
            mDetailUseCase.toRechargeDetail(mRechargeBean.getRechargeId(), "");
        } else {
            showPayFailedPager("支付失败");
        }
    }

    /**
     * 充值支付失败
     */
    private void showPayFailedPager(String msg) {
        // Closes this pager and shows a failed result page. supplementAmount is taken from the
        // cached order's total, so a current order must exist when this is called.
        AppContext.box.remove(this);
        AppContext.box.remove(mLoadingDialog);

        PayResultEntity resultEntity = new PayResultEntity();
        resultEntity.success = false;
        resultEntity.errMsg = msg;
        resultEntity.supplementAmount = mRechargeBean.getTotalAmount();
        PayResultPager payResultPager = new PayResultPager("", null, payType, "", resultEntity, false);
        payResultPager.isRecharge = true;
        AppContext.box.add(payResultPager);
    }

    @Override
    public void aliPaySuccess() {
        // A successful Alipay result still goes through the record query, which decides whether
        // the success page appears.
        mDetailUseCase.toRechargeDetail(mRechargeBean.getRechargeId(), "");
    }

    @Override
    public void aliPayFailed(String errorMsg) {
        showPayFailedPager(errorMsg);
    }

    @Override
    public void toStartGetWXPayConfig() {
        // Shows the loading dialog while the WeChat app id is fetched for wxpay.
        AppContext.box.add(mLoadingDialog);
    }

    @Override
    public void getWXPayConfigSuccess(String wxAppID) {
        AppContext.box.remove(mLoadingDialog);
        //获取到新的了通用参数缓存并向微信注册应用
        mWxPayManager.registerWX(wxAppID);
        wxpay();
    }

    @Override
    public void getWXPayConfigFailed() {
        AppContext.box.remove(mLoadingDialog);
        // The message comes from the manager rather than from the callback, which takes no
        // arguments.
        Utils.showToast(mWxPayManager.getErrMsg());
    }

    @Override
    public void wxpayResult(int err_code) {
        // An error code of 0 is the WeChat SDK's success code. Any other code, including a user
        // cancel, shows the failure page.
        if (err_code == 0) {
            mDetailUseCase.toRechargeDetail(mRechargeBean.getRechargeId(), "");
        } else {
            showPayFailedPager("支付失败");
        }
    }

    @Override
    public void showErrorMessage(String message) {
        // A failed channel config hides the Alipay and WeChat rows and calls no choose method. If
        // no row was picked before, payType stays 0, and submitting reports that no pay method is
        // available.
        Utils.showToast(message);
        mLlAlipayBg.setVisibility(View.GONE);
        mLlWeChatBg.setVisibility(View.GONE);
    }

    @Override
    public void getRechargeConfigSucceed(String[] rechargeTypeList) {
        // All four configurable rows are hidden first, so only the channels named in the list are
        // shown.
        mLlAlipayBg.setVisibility(View.GONE);
        mLlWeChatBg.setVisibility(View.GONE);
        mLlCcbpayBg.setVisibility(View.GONE);
        abcPayBg.setVisibility(View.GONE);
        if (rechargeTypeList != null) {
            for (String rechargeType : rechargeTypeList) {
                int type = -1;
                // Names are mapped to a row index. Both "abcpay" and "dcabcpay" show the abc row,
                // and an unknown name keeps -1 and changes nothing.
                switch (rechargeType) {
                    case "alipay":
                        type = 0;
                        break;
                    case "wechat":
                        type = 1;
                        break;
                    case "ccbpay":
                        type = 2;
                        break;
                    case "abcpay":
                        type = 3;
                        break;
                    case "dcabcpay":
                        type = 4;
                        break;
                }
                switch (type) {
                    case 0:
                        mLlAlipayBg.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        mLlWeChatBg.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        mLlCcbpayBg.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        abcPayBg.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        abcPayBg.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
        // The default choice goes in order: abc, then Alipay, then WeChat, then ccbpay. For
        // example, ["wechat", "alipay"] preselects Alipay. If no row is visible, payType keeps its
        // previous value.
        if (abcPayBg.getVisibility() == View.VISIBLE) {
            chooseAbcPay();
        } else if (mLlAlipayBg.getVisibility() == View.VISIBLE) {
            chooseAlipay();
        } else if (mLlWeChatBg.getVisibility() == View.VISIBLE) {
            chooseWXPay();
        } else if (mLlCcbpayBg.getVisibility() == View.VISIBLE) {
            chooseCcbpay();
        }
        // Refreshes the fee line for the channel just preselected.
        dealRateInfo();
    }
}
