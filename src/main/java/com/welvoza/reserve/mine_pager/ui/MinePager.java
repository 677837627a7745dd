/*
 * Builds the account page. It binds widgets, fills name, balances, credit and third-party binding
 * state from the locally saved user record, and shows or hides entries according to the global
 * switch configuration. Each backend use case is created in onCreate with this class as its output
 * port, so results come back through the interface callbacks below; those callbacks close the
 * shared loading dialog and update widgets. onShown refreshes user info and, when a token exists,
 * schedules the coupon, address and cash-withdrawal requests at staggered delays through a
 * main-looper handler. Alipay binding runs as a chain: sign request, authorization on a worker
 * thread, bind, then either face storage or a user-info refresh.
 */
package com.welvoza.reserve.mine_pager.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.acount_details.ui.AcountDetailListPager;
import com.welvoza.reserve.address_takeaway.entity.AddressListEntity;
import com.welvoza.reserve.address_takeaway.gateway.HTTPAddressListGateway;
import com.welvoza.reserve.address_takeaway.interator.AddressListOutputPort;
import com.welvoza.reserve.address_takeaway.interator.AddressListUseCase;
import com.welvoza.reserve.address_takeaway.ui.AddressListPager;
import com.welvoza.reserve.alipay.interactor.AlipayAuthOutputPort;
import com.welvoza.reserve.alipay.interactor.AlipayUseCase;
import com.welvoza.reserve.arrears_order.non_payment.ui.NonPaymentOrderListPiece;
import com.welvoza.reserve.arrears_order.payment.ui.PaymentOrderListPiece;
import com.welvoza.reserve.card.MealCardListPiece;
import com.welvoza.reserve.coupon.gateway.HTTPGetDiscountGateway;
import com.welvoza.reserve.coupon.interactor.GetDiscountOutputPort;
import com.welvoza.reserve.coupon.interactor.GetDiscountUseCase;
import com.welvoza.reserve.coupon.ui.CouponListPager;
import com.welvoza.reserve.coupon.ui.EmptyCouponPager;
import com.welvoza.reserve.face_collection.ui.FaceCollectionPager;
import com.welvoza.reserve.group_control.ui.GroupSupplierListPager;
import com.welvoza.reserve.health_info.ui.HealthInfoPager;
import com.welvoza.reserve.login_pager.utils.SaveUserInfoWithSP;
import com.welvoza.reserve.mine_pager.cash_withdrawal.CashWithdrawalPiece;
import com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashwithdrawal_enable.gateway.HttpGetCashWithdrawalEnableGateway;
import com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashwithdrawal_enable.interactor.GetCashWithdrawalEnableUseCase;
import com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashwithdrawal_enable.ui.GetCashWithdrawalEnablePresenter;
import com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashwithdrawal_enable.ui.GetCashWithdrawalEnableView;
import com.welvoza.reserve.mine_pager.entity.DiscountEntity;
import com.welvoza.reserve.mine_pager.gateway.HTTPUserCodeGateway;
import com.welvoza.reserve.mine_pager.interactor.UserCodeOutputPort;
import com.welvoza.reserve.mine_pager.interactor.UserCodeUseCase;
import com.welvoza.reserve.mine_pager.ui.thirdbind.entity.ThirdBindEntity;
import com.welvoza.reserve.mine_pager.ui.thirdbind.gateway.HTTPThirdBindGateway;
import com.welvoza.reserve.mine_pager.ui.thirdbind.interactor.ThirdBindOutputPort;
import com.welvoza.reserve.mine_pager.ui.thirdbind.interactor.ThirdBindUseCase;
import com.welvoza.reserve.setting_pager.faceAuthorization.gateway.HTTPFaceAuthGateway;
import com.welvoza.reserve.setting_pager.faceAuthorization.interactor.FaceAuthOutputPort;
import com.welvoza.reserve.setting_pager.faceAuthorization.interactor.FaceAuthUseCase;
import com.welvoza.reserve.setting_pager.faceAuthorization.ui.FaceAuthorizationPager;
import com.welvoza.reserve.setting_pager.faceAuthorization.ui.FaceSuccessPager;
import com.welvoza.reserve.setting_pager.ui.MyBalanceAcountPager;
import com.welvoza.reserve.setting_pager.ui.MyMealAcountPager;
import com.welvoza.reserve.setting_pager.ui.QrCodeUtil;
import com.welvoza.reserve.setting_pager.ui.SettingPager;
import com.welvoza.reserve.switch_config.dto.SwitchConfigDto;
import com.welvoza.reserve.userinfo_manager.UserInfoManager;
import com.welvoza.reserve.userinfo_manager.entity.UserInfoEntity;
import com.welvoza.reserve.userinfo_manager.interactor.UserInfoOutputPort;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.view.WebViewPager;
import com.welvoza.reserve.view.loading.LoadingDialog;
import com.welvoza.reserve.webview.DynamicWebViewPager;
import com.welvoza.reserve.webview.WebViewFailedPager;
import com.welvoza.reserve.webview.WebViewFuction;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的页面
 */

public class MinePager extends GuiPiece implements UserInfoOutputPort, AlipayAuthOutputPort, FaceAuthOutputPort, ThirdBindOutputPort, UserCodeOutputPort, GetDiscountOutputPort, AddressListOutputPort, GetCashWithdrawalEnableView {
    /**
     * Layout resource for this page. initView looks up every widget id in it, so any id used there
     * must exist in this layout.
     */
    @Override
    public int layout() {
        return R.layout.pager_mine;
    }

    /**
     * A single loading dialog shared by the face-auth, bind, user-code and user-info flows. Each
     * start callback adds it to the box, and the matching success or failure callback removes it.
     */
    private LoadingDialog loading;
    /**
     * Constructed with this page as its output port. It receives the raw authorization map as a
     * Message from the worker thread in getAlipayAuthResultFromAuthInfo and answers through
     * authSuccess or authFailed.
     */
    private AlipayUseCase mAlipayUseCase;
    private ThirdBindUseCase mBindUseCase;
    private GetDiscountUseCase mDiscountUseCase;
    /**
     * Holds the last coupon groups from getDiscountSuccess. The coupon row's click listener reads
     * this field when tapped, not when registered.
     */
    private List<DiscountEntity> mDiscountEntityList;
    private AddressListUseCase mAddressListUseCase;

    /**
     * Wires every use case to this page as its output port. It must run before onCreateView and
     * onShown, because their click listeners and handler messages dereference these fields.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        mGateway = new HTTPFaceAuthGateway();
        // Face auth is the only use case here that is given explicit network and UI executors; the
        // others receive only a gateway, an output port, or both.
        mUseCase = new FaceAuthUseCase(mGateway, ExecutorProvider.getInstance().networkExecutor(), ExecutorProvider.getInstance().uiExecutor(), this);

        mBindGateway = new HTTPThirdBindGateway();
        mBindUseCase = new ThirdBindUseCase(mBindGateway, this);

        mAlipayUseCase = new AlipayUseCase(this);

        mCodeGateway = new HTTPUserCodeGateway();
        mCodeUseCase = new UserCodeUseCase(mCodeGateway, this);
        mDiscountUseCase = new GetDiscountUseCase(new HTTPGetDiscountGateway(), this);
        loading = new LoadingDialog();
        mAddressListUseCase = new AddressListUseCase(new HTTPAddressListGateway(), this);
        // Cash-withdrawal results go through a presenter that wraps this page and ends in
        // getCashWithdrawalEnableSucceed or getCashWithdrawalEnableFailed.
        getCashWithdrawalEnableUseCase = new GetCashWithdrawalEnableUseCase(new HttpGetCashWithdrawalEnableGateway(), new GetCashWithdrawalEnablePresenter(this));
    }

    /**
     * Binds widgets, then reads the saved user record and renders it at once, so the page shows
     * stored data before any network refresh completes.
     */
    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);
        initView(view);
        // mSaveUserInfo must be set before loadUserInfo runs, because loadUserInfo rereads the
        // record from it on every refresh callback.
        mSaveUserInfo = new SaveUserInfoWithSP(context);
        mUserInfoEntity = mSaveUserInfo.getUserInfo();

        loadUserInfo();
    }

    /**
     * Runs each time the page is shown. Visibility of the arrears and payment entries follows the
     * repayment switch. With a non-empty token, it also refreshes user info and queues the delayed
     * requests.
     */
    @Override
    public void onShown() {
        super.onShown();
        arrearsLayout.setVisibility(AppContext.switchConfig.getSwitchConfig().rePaymentEnable ? View.VISIBLE : View.GONE);
        paymentLayout.setVisibility(AppContext.switchConfig.getSwitchConfig().rePaymentEnable ? View.VISIBLE : View.GONE);
        // A null or empty token skips all network work; only the health-info text below is still
        // updated.
        if (AppContext.tokenManager.getToken() != null && AppContext.tokenManager.getToken().length() > 0) {
            // A new UserInfoManager is created per call and reports to this page through
            // getUserInfoSuccess or getUserInfoFailed.
            new UserInfoManager(this).updateUserInfo();

            /**
             * 优惠券、地址、提现开关错开延迟请求
             */
            handler.sendEmptyMessageDelayed(API_GET_DISCOUNT, 1100);

            // The requests fire 1100, 1700 and 2200 ms after showing, so they are spaced 600 ms
            // apart. The address and withdrawal requests are skipped when their switch is off, and
            // the coupon request is always queued.
            if (AppContext.switchConfig.getSwitchConfig().takeWayEnable) {
                handler.sendEmptyMessageDelayed(API_GET_ADDRESS, 1700);
            }

            if (AppContext.switchConfig.getSwitchConfig().nutritionEnable) {
                pager_mine_health_info_layout.setVisibility(View.VISIBLE);
            } else {
                pager_mine_health_info_layout.setVisibility(View.GONE);
            }
            // When withdrawal is disabled, the entry is hidden here. When it is enabled, its
            // visibility waits for the server answer in getCashWithdrawalEnableSucceed, and a
            // failed answer leaves it as it was.
            if (AppContext.switchConfig.getSwitchConfig().cashWithdrawalEnable) {
                handler.sendEmptyMessageDelayed(API_GET_CASHWITHDRAWAL_ENABLE, 2200);
            } else {
                cashWithdrawalLayout.setVisibility(View.GONE);
            }
        }
        // Shows empty text when the user has health info, and the not-set label otherwise; a null
        // user record also gives the label.
        mTvhealthinfo.setText(AppContext.userInfo.getUserInfo() != null && AppContext.userInfo.getUserInfo().hasHealthInfo ? "" : "未设置");

    }

    /**
     * Main-looper handler, so the delayed use-case starts run on the UI thread. The message codes
     * are the API_* constants below. Returning false lets the plain Handler's own handleMessage
     * run, and that method does nothing here.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Any message code other than the three constants falls through and is ignored.
            switch (msg.what) {
                case API_GET_DISCOUNT:
                    mDiscountUseCase.startGetDiscount();
                    break;
                case API_GET_ADDRESS:
                    mAddressListUseCase.startGetAddressList();
                    break;
                case API_GET_CASHWITHDRAWAL_ENABLE:
                    getCashWithdrawalEnableUseCase.getData();
                    break;
            }
            return false;
        }
    });

    /**
     * The face-auth gateway is kept as a field so getThirdSignFailed can read its error message
     * after a failed sign request.
     */
    private HTTPFaceAuthGateway mGateway;
    private FaceAuthUseCase mUseCase;

    private SaveUserInfoWithSP mSaveUserInfo;
    /**
     * Cached copy of the saved record, replaced in onCreateView and loadUserInfo. The meal-subsidy
     * click handler reads its supplementList at tap time.
     */
    private UserInfoEntity mUserInfoEntity;

    //绑定支付宝
    private HTTPThirdBindGateway mBindGateway;

    /**
     * Message codes for the staggered requests in onShown. Their values only need to be distinct
     * within this handler.
     */
    private static final int API_GET_DISCOUNT = 0;
    private static final int API_GET_ADDRESS = 1;
    private static final int API_GET_CASHWITHDRAWAL_ENABLE = 2;

    private TextView iv_code_button;
    private TextView tv_item_name;
    private TextView tv_item_description;
    private TextView tv_Balance;
    private TextView tv_meal_subsidy_money;
    private TextView tvCredit;
    private TextView frozenAmount;
    private TextView arrearsCount;
    private TextView tv_current_supplier;
    private LinearLayout frozenAmountLayout;
    private LinearLayout ll_meal_bg;
    private ImageView iv_face;
    private TextView mTv_alipay_state;
    private TextView mTv_alipay_state_hint;
    private TextView tv_address_count;

    private RelativeLayout ll_balance_bg;
    private RelativeLayout ll_face_collection_bg;
    private ConstraintLayout mLl_alipay_bind_bg;
    /**
     * Third-party type tag passed to the sign, bind and face-storage requests, and compared in
     * getThirdSignSuccess to decide whether to continue.
     */
    private static final String ALIPAY_TYPE = "alipay";
    /**
     * Set in loadUserInfo: 0 when aliUserId is empty, 1 when bound but aliFaceEnable is false, 2
     * when bound with aliFaceEnable true. The binding row's click handler routes on this value.
     */
    private int alipayBindStatus;
    private TextView mTvCouponCount;
    private ConstraintLayout ll_address;
    private LinearLayout creditLayout;
    /**
     * Divider guides toggled with their rows in loadUserInfo: the first with the frozen-amount
     * row, the third with the credit row.
     */
    private View layoutLine1;
    private View layoutLine2;
    private View layoutLine3;
    private GetCashWithdrawalEnableUseCase getCashWithdrawalEnableUseCase;

    /**
     * Looks up widgets in the inflated view and registers click handlers; most handlers push a new
     * pager onto the shared AppContext box.
     */
    private void initView(View v) {
        tv_item_name = (TextView) v.findViewById(R.id.pager_mine_user_name);
        tv_item_description = (TextView) v.findViewById(R.id.pager_mine_user_org);
        iv_code_button = (TextView) v.findViewById(R.id.pager_mine_user_qrcode);


        ll_meal_bg = (LinearLayout) v.findViewById(R.id.pager_mine_user_supplement_amount_layout);
        ll_meal_bg.setOnClickListener((View item) -> {
            // Passes the subsidy list from whatever entity is cached when the row is tapped.
            AppContext.box.add(new MyMealAcountPager(mUserInfoEntity.supplementList));
        });

        View ll_account_bg = v.findViewById(R.id.pager_mine_account_detail_layout);
        ll_account_bg.setOnClickListener((View item) -> {
            AppContext.box.add(new AcountDetailListPager());
        });

        ll_balance_bg = (RelativeLayout) v.findViewById(R.id.pager_mine_recharge_layout);
        ll_balance_bg.setOnClickListener((View item) -> {
            AppContext.box.add(new MyBalanceAcountPager());
        });


        tv_meal_subsidy_money = (TextView) v.findViewById(R.id.pager_mine_user_supplement_amount);
        tv_Balance = (TextView) v.findViewById(R.id.pager_mine_user_balance_amount);
        tvCredit = (TextView) v.findViewById(R.id.pager_mine_user_credit_amount);
        creditLayout = v.findViewById(R.id.pager_mine_user_credit_amount_layout);
        layoutLine1 = v.findViewById(R.id.pager_mine_user_balance_layout_guideline_1);
        layoutLine2 = v.findViewById(R.id.pager_mine_user_balance_layout_guideline_2);
        layoutLine3 = v.findViewById(R.id.pager_mine_user_balance_layout_guideline_3);
        frozenAmountLayout = v.findViewById(R.id.pager_mine_user_frozen_amount_layout);
        frozenAmount = v.findViewById(R.id.pager_mine_user_frozen_amount);
        // Only starts the user-code request; the QR pager opens later in getUserCodeSuccess.
        iv_code_button.setOnClickListener((View v1) -> {
            mCodeUseCase.startGetUserCode();

        });
        mTv_alipay_state = (TextView) v.findViewById(R.id.pager_mine_binding_account_layout_number);
        mTv_alipay_state_hint = (TextView) v.findViewById(R.id.pager_mine_binding_account_layout_text_hint);
        mLl_alipay_bind_bg = (ConstraintLayout) v.findViewById(R.id.pager_mine_binding_account_layout);
        mLl_alipay_bind_bg.setOnClickListener((View item) -> {
            // Routes by bind state. State 2 shows the success page, state 1 opens face
            // authorization, and anything else starts the sign request that begins the bind chain.
            if (alipayBindStatus == 2) {
                AppContext.box.add(new FaceSuccessPager());
            } else if (alipayBindStatus == 1) {
                AppContext.box.add(new FaceAuthorizationPager());
            } else {
                mUseCase.toGetThirdSign(ALIPAY_TYPE);
            }
        });


        mTvCouponCount = (TextView) v.findViewById(R.id.ic_pager_mine_coupons_number);

        ll_address = (ConstraintLayout) v.findViewById(R.id.pager_mine_address_layout);
        tv_address_count = (TextView) v.findViewById(R.id.pager_mine_address_layout_number);
        ll_address.setOnClickListener((View item) -> {
            AppContext.box.add(new AddressListPager());
        });

        ll_face_collection_bg = (RelativeLayout) v.findViewById(R.id.pager_mine_collect_pic_layout);
        ll_face_collection_bg.setOnClickListener((View item) -> {
            AppContext.box.add(new FaceCollectionPager());
        });

        iv_face = (ImageView) v.findViewById(R.id.pager_mine_user_icon);
        // Clips the avatar to an oval spanning the view's full width and height, which makes a
        // circle when the view is square. The SDK check guards Outline.setOval for platforms
        // before Lollipop.
        ViewOutlineProvider circleOutlineProvider = new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    outline.setOval(0, 0, view.getWidth(), view.getHeight());
                }
            }
        };
        iv_face.setOutlineProvider(circleOutlineProvider);
        iv_face.setClipToOutline(true);

        iv_face.setOnClickListener((View v1) -> {
            AppContext.box.add(new UserCenterPiece());
        });

        v.findViewById(R.id.pager_mine_setting_layout).setOnClickListener(view -> showSet());

        cardLayout = v.findViewById(R.id.pager_mine_card_layout);
        cardLayout.setOnClickListener((view) -> {
            AppContext.box.add(new MealCardListPiece());
        });


        arrearsLayout = v.findViewById(R.id.pager_mine_arrears_layout);
        arrearsLayout.setOnClickListener((view) -> {
            AppContext.box.add(new NonPaymentOrderListPiece());
        });
        paymentLayout = v.findViewById(R.id.pager_mine_payment_layout);
        paymentLayout.setOnClickListener((view) -> {
            AppContext.box.add(new PaymentOrderListPiece());
        });

        arrearsCount = v.findViewById(R.id.pager_mine_arrears_layout_number);
        approvalLayout = v.findViewById(R.id.pager_mine_approval_layout);
        groupControlLayout = v.findViewById(R.id.pager_mine_group_control_layout);
        tv_current_supplier = (TextView) v.findViewById(R.id.pager_mine_group_control_layout_text);
        groupControlLayout.setOnClickListener((view) -> {
            AppContext.box.add(new GroupSupplierListPager());
        });
        eCouponLayout = v.findViewById(R.id.pager_mine_e_coupon_layout);

        approvalLayout.setOnClickListener((View v1) -> {
            openApprovalLayout();
        });
        eCouponLayout.setOnClickListener((View v1) -> {
            openECouponLayout();
        });
        pager_mine_health_info_layout = v.findViewById(R.id.pager_mine_health_info_layout);
        pager_mine_health_info_layout.setOnClickListener((View item) -> {
            AppContext.box.add(new HealthInfoPager());
        });
        mTvhealthinfo = v.findViewById(R.id.pager_mine_health_info_layout_number);


        cashWithdrawalLayout = findViewById(R.id.pager_mine_cash_withdrawal_layout);
        cashWithdrawalLayout.setOnClickListener(view -> {
            AppContext.box.add(new CashWithdrawalPiece());
        });

        offsiteLayout = v.findViewById(R.id.pager_mine_offsite_consume_layout);
        offsiteLayout.setOnClickListener((view) -> {
            openOffsiteLayout();
        });

        findViewById(R.id.pager_mine_privacy_layout).setOnClickListener(v1 -> {
            // The privacy and agreement pages are pushed onto box 0 from Boxes rather than
            // AppContext.box.
            Boxes.getInstance().getBox(0).add(new WebViewPager("https://canteen.example/other/ys.html"));
        });
        findViewById(R.id.pager_mine_agreement_layout).setOnClickListener(v1 -> {
            Boxes.getInstance().getBox(0).add(new WebViewPager("https://canteen.example/other/yh.html"));
        });
    }

    /**
     * Opens the embedded web module for offsite consumption. The page calls native code by
     * function name: goNative receives session and supplier parameters, app_back closes the pager,
     * tokenFail reports an invalid token, and jsInteractionFailed swaps in a failure page.
     */
    private void openOffsiteLayout() {
        AppContext.box.add(new DynamicWebViewPager.Builder(AppContext.apiUtils.getBaseUrl() + "reserve/#/embedAppMain")
                .webViewType("applyConsumeCtr")
                .function("goNative", new WebViewFuction() {
                    @Override
                    public void onFuctionCalled(DynamicWebViewPager pager, String data) {
                        // The map is built when goNative fires, so the token and supplier fields
                        // are current at that moment. getUserInfo() must be non-null then, because
                        // four entries read it directly.
                        Map<String, String> map = new HashMap<>();
                        map.put("token", AppContext.tokenManager.getToken());
                        map.put("module", "applyConsumeCtr");
                        map.put("supplierCode", AppContext.userInfo.getSupplierCode());
                        map.put("supplierId", AppContext.userInfo.getSupplierId());
                        map.put("flagSupplier", AppContext.userInfo.getUserInfo().reverseEnable ? "1" : "0");
                        map.put("supplierUserId", AppContext.userInfo.getUserInfo().supplierUserId);
                        map.put("supplierName", AppContext.userInfo.getUserInfo().supplierName);
                        map.put("userName", AppContext.userInfo.getUserInfo().userName);
                        map.put("orderSource", "50");
                        pager.executeFunction("goNativePara", map);
                    }
                })
                .function("app_back", new WebViewFuction() {
                    @Override
                    public void onFuctionCalled(DynamicWebViewPager pager, String data) {
                        pager.remove();
                    }
                })
                .function("tokenFail", new WebViewFuction() {
                    @Override
                    public void onFuctionCalled(DynamicWebViewPager pager, String data) {
                        AppContext.userTokenInvalidInputPort.userTokenInvalid(data);
                    }
                }).function("jsInteractionFailed", new WebViewFuction() {
                    @Override
                    public void onFuctionCalled(DynamicWebViewPager pager, String data) {
                        AppContext.box.add(new WebViewFailedPager("异地消费申请"));
                        // The failure page is added before this pager is removed, so the
                        // replacement is already on the box when the web pager goes away.
                        pager.remove();
                    }
                })
                .build());
    }

    /**
     * Uses the same bridge as openOffsiteLayout. Only the webViewType, the module value and the
     * failure page title differ.
     */
    private void openApprovalLayout() {
        AppContext.box.add(new DynamicWebViewPager.Builder(AppContext.apiUtils.getBaseUrl() + "reserve/#/embedAppMain")
                .webViewType("approvalCtr")
                .function("goNative", new WebViewFuction() {
                    @Override
                    public void onFuctionCalled(DynamicWebViewPager pager, String data) {
                        Map<String, String> map = new HashMap<>();
                        map.put("token", AppContext.tokenManager.getToken());
                        map.put("module", "approvalCtr");
                        map.put("supplierCode", AppContext.userInfo.getSupplierCode());
                        map.put("supplierId", AppContext.userInfo.getSupplierId());
                        map.put("flagSupplier", AppContext.userInfo.getUserInfo().reverseEnable ? "1" : "0");
                        map.put("supplierUserId", AppContext.userInfo.getUserInfo().supplierUserId);
                        map.put("supplierName", AppContext.userInfo.getUserInfo().supplierName);
                        map.put("userName", AppContext.userInfo.getUserInfo().userName);
                        map.put("orderSource", "50");
                        pager.executeFunction("goNativePara", map);
                    }
                })
                .function("app_back", new WebViewFuction() {
                    @Override
                    public void onFuctionCalled(DynamicWebViewPager pager, String data) {
                        pager.remove();
                    }
                })
                .function("tokenFail", new WebViewFuction() {
                    @Override
                    public void onFuctionCalled(DynamicWebViewPager pager, String data) {
                        AppContext.userTokenInvalidInputPort.userTokenInvalid(data);
                    }
                }).function("jsInteractionFailed", new WebViewFuction() {
                    @Override
                    public void onFuctionCalled(DynamicWebViewPager pager, String data) {
                        AppContext.box.add(new WebViewFailedPager("审批受理"));
                        pager.remove();
                    }
                })
                .build());
    }

    /**
     * Uses the same bridge again, with the e-coupon module name and its own failure page title.
     */
    private void openECouponLayout() {
        AppContext.box.add(new DynamicWebViewPager.Builder(AppContext.apiUtils.getBaseUrl() + "reserve/#/embedAppMain")
                .webViewType("eCouponMealCtr")
                .function("goNative", new WebViewFuction() {
                    @Override
                    public void onFuctionCalled(DynamicWebViewPager pager, String data) {
                        Map<String, String> map = new HashMap<>();
                        map.put("token", AppContext.tokenManager.getToken());
                        map.put("module", "eCouponMealCtr");
                        map.put("supplierCode", AppContext.userInfo.getSupplierCode());
                        map.put("supplierId", AppContext.userInfo.getSupplierId());
                        map.put("flagSupplier", AppContext.userInfo.getUserInfo().reverseEnable ? "1" : "0");
                        map.put("supplierUserId", AppContext.userInfo.getUserInfo().supplierUserId);
                        map.put("supplierName", AppContext.userInfo.getUserInfo().supplierName);
                        map.put("userName", AppContext.userInfo.getUserInfo().userName);
                        map.put("orderSource", "50");
                        pager.executeFunction("goNativePara", map);
                    }
                })
                .function("app_back", new WebViewFuction() {
                    @Override
                    public void onFuctionCalled(DynamicWebViewPager pager, String data) {
                        pager.remove();
                    }
                })
                .function("tokenFail", new WebViewFuction() {
                    @Override
                    public void onFuctionCalled(DynamicWebViewPager pager, String data) {
                        AppContext.userTokenInvalidInputPort.userTokenInvalid(data);
                    }
                }).function("jsInteractionFailed", new WebViewFuction() {
                    @Override
                    public void onFuctionCalled(DynamicWebViewPager pager, String data) {
                        AppContext.box.add(new WebViewFailedPager("电子餐券"));
                        pager.remove();
                    }
                })
                .build());
    }

    /**
     * Rerenders by rereading the saved record, so the refresh shows whatever is stored there when
     * this callback runs.
     */
    @Override
    public void getUserInfoSuccess() {
        loadUserInfo();
    }

    @Override
    public void getUserInfoFailed(String message) {
        // A failure only closes the loading dialog; all widgets keep their previous values.
        AppContext.box.remove(loading);
    }

    /**
     * Closes the loading dialog, rereads the saved record and renders it. The entry-visibility
     * block after the null check also runs when no record is saved.
     */
    private void loadUserInfo() {
        AppContext.box.remove(loading);
        mUserInfoEntity = mSaveUserInfo.getUserInfo();
        if (mUserInfoEntity != null) {
            tv_item_name.setText(mUserInfoEntity.userName);
            tv_item_description.setText(mUserInfoEntity.supplierName);
            tv_current_supplier.setText(String.format("当前商户（%s）", mUserInfoEntity.supplierName));
            // Photo collection counts as allowed when there is no medium config, or when the
            // config enables it.
            boolean photoCollectionFlag = AppContext.userInfo.getMediumConfig() == null || AppContext.userInfo.getMediumConfig().photoCollectionEnable? true : false;
            // The face-collection row shows only when faceVersion is neither 0 nor 4, photo
            // collection is allowed, and either the switch version is below the supplier version
            // or supplierYuanIs is set. For example, faceVersion 4 hides the row regardless of the
            // other conditions.
            ll_face_collection_bg.setVisibility(mUserInfoEntity.faceVersion != 4 && mUserInfoEntity.faceVersion != 0 && photoCollectionFlag && (AppContext.switchConfig.getSwitchConfig().module.version.code < SwitchConfigDto.SWITCH_VERSION_CODE_SUPPLIERS ||
                    (AppContext.switchConfig.getSwitchConfig().module.version.code >= SwitchConfigDto.SWITCH_VERSION_CODE_SUPPLIERS && AppContext.userInfo.getUserInfo() != null && mUserInfoEntity.supplierYuanIs)) ? View.VISIBLE : View.GONE);
            // The recharge row needs rechargeEnable plus the same version and supplierYuanIs
            // condition used for face collection.
            ll_balance_bg.setVisibility(AppContext.rechargeEnable && (AppContext.switchConfig.getSwitchConfig().module.version.code < SwitchConfigDto.SWITCH_VERSION_CODE_SUPPLIERS ||
                    (AppContext.switchConfig.getSwitchConfig().module.version.code >= SwitchConfigDto.SWITCH_VERSION_CODE_SUPPLIERS && AppContext.userInfo.getUserInfo() != null && mUserInfoEntity.supplierYuanIs)) ? View.VISIBLE : View.GONE);

            // Each subsidy amount string is divided by 100 and summed in BigDecimal; division by
            // 100 always terminates, so divide without a rounding mode cannot throw. For example,
            // "150" and "-200" give 1.5 + -2 = -0.5, shown as ¥-0.50 in the alert colour. A null
            // or empty list leaves the subsidy text unchanged.
            BigDecimal mSuperscript = new BigDecimal(0);
            if (mUserInfoEntity.supplementList != null && mUserInfoEntity.supplementList.size() > 0) {

                for (Map<String, String> item : mUserInfoEntity.supplementList) {
                    mSuperscript = mSuperscript.add(new BigDecimal(item.get("amount")).divide(new BigDecimal(100)));
                }
                tv_meal_subsidy_money.setText(String.format("¥%.2f", mSuperscript.doubleValue()));
                tv_meal_subsidy_money.setTextColor(mSuperscript.doubleValue() < 0 ? Color.parseColor("#FF5D71") : getContext().getResources().getColor(R.color.color_black));
            }

            // The balance is stored scaled by 100. For example, cashBalance -1250 shows ¥-12.50 in
            // the alert colour, and 0 shows ¥0.00 in black.
            tv_Balance.setTextColor(mUserInfoEntity.cashBalance < 0 ? Color.parseColor("#FF5D71") : getContext().getResources().getColor(R.color.color_black));
            tv_Balance.setText(String.format("¥%.2f", mUserInfoEntity.cashBalance / 100.0));
            // The frozen row and its divider appear only for a positive amount; zero or a negative
            // amount hides both.
            if (mUserInfoEntity.frozenAmount > 0) {
                frozenAmount.setText(String.format("¥%.2f", mUserInfoEntity.frozenAmount / 100.0));
                frozenAmountLayout.setVisibility(View.VISIBLE);
                layoutLine1.setVisibility(View.VISIBLE);
            } else {
                frozenAmountLayout.setVisibility(View.GONE);
                layoutLine1.setVisibility(View.GONE);
            }
            // Available credit is the deposit reduced by any negative balance, floored at 0. For
            // example, deposit 5000 with balance -2000 gives 3000, shown as ¥30.00; with balance
            // -8000 it gives 0, shown as ¥0.00. A positive balance leaves the full deposit.
            if (mUserInfoEntity.deposit > 0) {
                double credit = mUserInfoEntity.deposit;
                if (mUserInfoEntity.cashBalance < 0) {
                    credit = mUserInfoEntity.deposit + mUserInfoEntity.cashBalance;
                    if (credit < 0) {
                        credit = 0;
                    }
                }
                tvCredit.setText(String.format("¥%.2f", credit / 100.0));
                creditLayout.setVisibility(View.VISIBLE);
                layoutLine3.setVisibility(View.VISIBLE);
            } else {
                creditLayout.setVisibility(View.GONE);
                layoutLine3.setVisibility(View.GONE);
            }

            // An empty ali user id clears the label and shows the bind hint. A bound id hides the
            // hint and labels whether face payment is active.
            if (TextUtils.isEmpty(mUserInfoEntity.aliUserId)) {
                alipayBindStatus = 0;
                mTv_alipay_state.setText("");
                mTv_alipay_state_hint.setVisibility(View.VISIBLE);
            } else {
                if (!mUserInfoEntity.aliFaceEnable) {
                    alipayBindStatus = 1;
                    mTv_alipay_state.setText("支付宝（未激活）");
                    mTv_alipay_state_hint.setVisibility(View.GONE);
                } else {
                    alipayBindStatus = 2;
                    mTv_alipay_state.setText("支付宝");
                    mTv_alipay_state_hint.setVisibility(View.GONE);
                }
            }
            // The count is formatted with %s, so whatever value arrearageCount holds is printed as
            // is before the suffix.
            arrearsCount.setText(String.format("%s单", mUserInfoEntity.arrearageCount));

        }
        // The row is looked up again rather than kept in a field. The wallet-record row is hidden
        // when the switch config is null or its flag is false.
        View ll_account_bg = this.view.findViewById(R.id.pager_mine_account_detail_layout);
        if (AppContext.switchConfig.getSwitchConfig() != null && AppContext.switchConfig.getSwitchConfig().module.function_mine_walletRecord.value) {
            ll_account_bg.setVisibility(View.VISIBLE);
        } else {
            ll_account_bg.setVisibility(View.GONE);
        }
        if (AppContext.switchConfig.getSwitchConfig().batchBuffetEnable) {
            cardLayout.setVisibility(View.VISIBLE);
        } else {
            cardLayout.setVisibility(View.GONE);
        }
        if (AppContext.switchConfig.getSwitchConfig().takeWayEnable) {
            ll_address.setVisibility(View.VISIBLE);
        } else {
            ll_address.setVisibility(View.GONE);
        }

        // The approval and e-coupon entries share one switch and are always shown or hidden
        // together.
        if (AppContext.switchConfig.getSwitchConfig().approvalEnable) {
            approvalLayout.setVisibility(View.VISIBLE);
            eCouponLayout.setVisibility(View.VISIBLE);
        } else {
            approvalLayout.setVisibility(View.GONE);
            eCouponLayout.setVisibility(View.GONE);
        }
        // The offsite switch gates two rows. Group control shows at or above the supplier switch
        // version. Offsite shows below that version, or at or above it only when a record is
        // loaded and supplierYuanIs is set.
        if (AppContext.switchConfig.getSwitchConfig().offsiteEnable) {
            //异地消费是按商户配置（供应商置换模式）
            groupControlLayout.setVisibility(AppContext.switchConfig.getSwitchConfig().module.version.code >= SwitchConfigDto.SWITCH_VERSION_CODE_SUPPLIERS ? View.VISIBLE : View.GONE);
            offsiteLayout.setVisibility(
                    (AppContext.switchConfig.getSwitchConfig().module.version.code >= SwitchConfigDto.SWITCH_VERSION_CODE_SUPPLIERS && mUserInfoEntity != null && mUserInfoEntity.supplierYuanIs)
                            || AppContext.switchConfig.getSwitchConfig().module.version.code < SwitchConfigDto.SWITCH_VERSION_CODE_SUPPLIERS ? View.VISIBLE : View.GONE);
        } else {
            groupControlLayout.setVisibility(View.GONE);
            offsiteLayout.setVisibility(View.GONE);
        }
    }

    public void showSet() {
        AppContext.box.add(new SettingPager());
    }

    /**
     * Start of the bind chain: shows loading until getThirdSignSuccess or getThirdSignFailed
     * closes it.
     */
    @Override
    public void startRequestThirdSign() {
        AppContext.box.add(loading);
    }

    /**
     * Only the alipay type continues into the authorization step; any other type just closes the
     * dialog.
     */
    @Override
    public void getThirdSignSuccess(String authInfo, String thirdType) {
        AppContext.box.remove(loading);
        if (thirdType.equals(ALIPAY_TYPE)) {
            getAlipayAuthResultFromAuthInfo(authInfo);
        }
    }

    @Override
    public void getThirdSignFailed() {
        AppContext.box.remove(loading);
        // The error text comes from the face-auth gateway, which served the sign request.
        Utils.showToast(mGateway.getErrorMessage());
    }

    /**
     * Runs the blocking authV2 call on a new thread, then hands its result map to the Alipay use
     * case as message code 2. The use case replies through authSuccess or authFailed.
     */
    private void getAlipayAuthResultFromAuthInfo(String authInfo) {
        Runnable authAlipayRunnable = () -> {
            // 调用授权接口，获取授权结果
            Map<String, String> result = AppContext.alipayAuthTask.authV2(authInfo, true);

            // 授权结果交给支付宝用例处理
            Message msg = new Message();
            msg.what = 2;
            msg.obj = result;
            mAlipayUseCase.sendMessage(msg);
        };
        Thread authTherad = new Thread(authAlipayRunnable);
        authTherad.start();
    }

    @Override
    public void startFaceStorage() {
        AppContext.box.add(loading);
    }

    /**
     * Both face-storage outcomes refresh user info, so the binding row's state updates through
     * getUserInfoSuccess.
     */
    @Override
    public void faceStorageSuccess() {
        AppContext.box.remove(loading);
        AppContext.box.add(new FaceSuccessPager());
        UserInfoManager userInfoManager = new UserInfoManager(this);
        userInfoManager.updateUserInfo();
    }

    @Override
    public void faceStorageFailed() {
        AppContext.box.remove(loading);
        // On failure the user lands on the authorization page; the refresh still runs so the row
        // reflects the stored state.
        AppContext.box.add(new FaceAuthorizationPager());
        UserInfoManager userInfoManager = new UserInfoManager(this);
        userInfoManager.updateUserInfo();
    }

    /**
     * Shows loading; the bind result arrives in bindThirdSuccess or bindThirdFailed.
     */
    @Override
    public void toStartBindThird(String thirdType, String authInfo) {
        AppContext.box.add(loading);
    }

    @Override
    public void bindThirdSuccess(ThirdBindEntity bindEntity) {
        AppContext.box.remove(loading);
        if (!TextUtils.isEmpty(bindEntity.aliUserId)) {
            if (!bindEntity.haveFace) {
                mUseCase.toFaceStorage(bindEntity.aliUserId, ALIPAY_TYPE);
            } else {
                if (AppContext.tokenManager.getToken() != null && AppContext.tokenManager.getToken().length() > 0) {
                    // This dialog is closed once the refresh succeeds or fails.
                    AppContext.box.add(loading);
                    UserInfoManager userInfoManager = new UserInfoManager(this);
                    userInfoManager.updateUserInfo();
                }
                AppContext.box.add(new FaceSuccessPager());
            }
        } else {
            Utils.showToast("绑定失败");
        }

    }

    @Override
    public void bindThirdFailed() {
        AppContext.box.remove(loading);
        Utils.showToast(mBindGateway.getErrorMessage());
    }

    /**
     * The authorization result string is forwarded unchanged as the bind payload.
     */
    @Override
    public void authSuccess(String resultInfo) {
        mBindUseCase.startBindThird(ALIPAY_TYPE, resultInfo);
    }

    @Override
    public void authFailed(String errorMessage) {
        Utils.showToast(errorMessage);
    }

    /**
     * 我的二维码
     */
    private HTTPUserCodeGateway mCodeGateway;
    /**
     * Started by the QR button and paired with mCodeGateway above, whose error message
     * getUserCodeFailed shows.
     */
    private UserCodeUseCase mCodeUseCase;

    @Override
    public void toStartGetUserCode() {
        AppContext.box.add(loading);
    }

    /**
     * Closes loading, then opens the QR display with the returned code.
     */
    @Override
    public void getUserCodeSuccess(String code) {
        AppContext.box.remove(loading);
        AppContext.box.add(new QrCodeUtil(code));
    }

    @Override
    public void getUserCodeFailed() {
        AppContext.box.remove(loading);
        Utils.showToast(mCodeGateway.getErrorMessage());
    }

    /**
     * Coupon fetches show no loading dialog.
     */
    @Override
    public void toStartGetDiscount() {

    }

    /**
     * The total counts coupons across all groups; for example, groups with 2 and 3 entries show
     * (5). The click listener is replaced on every result: a positive total opens the list pager,
     * and zero opens the empty pager.
     */
    @Override
    public void getDiscountSuccess(List<DiscountEntity> date) {
        mDiscountEntityList = date;
        int total = 0;
        for (DiscountEntity entity : date) {
            total += entity.discountRes.size();
        }
        mTvCouponCount.setText("(" + total + ")");
        if (total > 0) {
            view.findViewById(R.id.pager_mine_coupons_layout).setOnClickListener(v -> {
                // CouponListCallback only logs, so nothing on this page is refreshed when the list
                // closes.
                AppContext.box.add(new CouponListPager(mDiscountEntityList, false, 0, 0), new CouponListCallback());
            });
        } else {
            view.findViewById(R.id.pager_mine_coupons_layout).setOnClickListener(v -> {
                AppContext.box.add(new EmptyCouponPager());
            });

        }
    }

    @Override
    public void getDiscountFailed(String event) {
        Utils.showToast(event);
    }

    /**
     * The address fetch likewise shows no loading dialog.
     */
    @Override
    public void toStartGetAddressList() {

    }

    @Override
    public void getAddressListSuccess(List<AddressListEntity> date) {
        // Shows the number of returned addresses; an empty list shows 0.
        tv_address_count.setText(date.size() + "个");
    }

    /**
     * Failures of the background fetches appear only as a toast.
     */
    @Override
    public void getAddressListFailed(String event) {
        Utils.showToast(event);
    }

    private TextView mTvhealthinfo;

    /**
     * Rows whose visibility is switched in loadUserInfo and onShown.
     */
    private ConstraintLayout groupControlLayout;
    private ConstraintLayout offsiteLayout;
    private ConstraintLayout cardLayout;
    private ConstraintLayout eCouponLayout;
    private ConstraintLayout arrearsLayout;
    private ConstraintLayout paymentLayout;
    private RelativeLayout approvalLayout;
    private ConstraintLayout pager_mine_health_info_layout;
    private ConstraintLayout cashWithdrawalLayout;

    /**
     * The server answer overrides the switch-based visibility, for example showing the row again
     * after it was hidden.
     */
    @Override
    public void getCashWithdrawalEnableSucceed(boolean enable) {
        cashWithdrawalLayout.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /**
     * A failure leaves the withdrawal row's visibility unchanged.
     */
    @Override
    public void getCashWithdrawalEnableFailed(String message) {

    }
}
