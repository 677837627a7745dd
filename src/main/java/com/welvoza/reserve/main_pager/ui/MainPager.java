/*
 * Hosts the app's main screen: a bottom radio group swaps lazily created tab pieces (home, order,
 * mine, host meal, rooms) into a sub-box and adjusts the shared title bar for each tab. When the
 * view is created, a Handler runs three delayed jobs: registering a push alias, refreshing user
 * info after 400 ms, and fetching the medium config after 700 ms. A changed config can rebuild the
 * home tab with a different home piece. The title icons open search, a message web page or the
 * user's meal QR code, and the code's use-case results come back through the output-port methods.
 */
package com.welvoza.reserve.main_pager.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.home_pager.ui.Home2Pager;
import com.welvoza.reserve.home_pager.ui.HomePager;
import com.welvoza.reserve.home_pager.ui.OnModelChangeListener;
import com.welvoza.reserve.host_meal.ui.HostMealOrderListPiece;
import com.welvoza.reserve.login_pager.utils.SaveUserInfoWithSP;
import com.welvoza.reserve.medium_config.dto.MediumConfigDto;
import com.welvoza.reserve.medium_config.gateway.HttpGetMediumConfigGateway;
import com.welvoza.reserve.medium_config.interactor.GetMediumConfigOutputPort;
import com.welvoza.reserve.medium_config.interactor.GetMediumConfigUseCase;
import com.welvoza.reserve.mine_pager.gateway.HTTPUserCodeGateway;
import com.welvoza.reserve.mine_pager.interactor.UserCodeOutputPort;
import com.welvoza.reserve.mine_pager.interactor.UserCodeUseCase;
import com.welvoza.reserve.mine_pager.ui.MinePager;
import com.welvoza.reserve.order_pager.ui.OrderPager;
import com.welvoza.reserve.rooms.ui.RoomsOrderListPiece;
import com.welvoza.reserve.search_pager.ui.SearchPagerResultPager;
import com.welvoza.reserve.setting_pager.checkUpdate.ui.CheckUpdateDialog;
import com.welvoza.reserve.setting_pager.ui.QrCodeUtil;
import com.welvoza.reserve.userinfo_manager.UserInfoManager;
import com.welvoza.reserve.userinfo_manager.interactor.UserInfoOutputPort;
import com.welvoza.reserve.utils.StatusBarUtil;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.view.WebViewPager;
import com.welvoza.reserve.view.base.BackBaseView;
import com.welvoza.reserve.webview.DynamicWebViewPager;
import com.welvoza.reserve.webview.WebViewFuction;
import com.syvotro.android.block.Box;
import com.syvotro.android.block.GuiSubBoxDelegate;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.GuiTable;
import com.melvenex.canteen.activity.singleton.Activities;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.canteen.executor.singleton.Executors;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MainPager extends BackBaseView implements GetMediumConfigOutputPort, UserInfoOutputPort, UserCodeOutputPort {
    private View homeTitle;
    private TextView homeTitleText;
    private LinearLayout searchLayout;
    private LinearLayout searchButton;
    private ImageView userIcon;
    private ImageView messageIcon;
    private ImageView qrcodeIcon;
    /**
     * Static so that the static changeMineMode can reach it. It holds whichever group was found
     * most recently and stays null until a view has been created.
     */
    private static RadioGroup bottomRadioGroup;
    private RadioButton tabRooms;
    private RadioButton tabHostMeal;
    private SaveUserInfoWithSP mSaveUserInfo;
    private HomePager mHomePager;
    private Home2Pager home2Pager;
    private MinePager mMinePager;
    private OrderPager mOrderPager;
    private RoomsOrderListPiece roomsOrderPiece;
    private HostMealOrderListPiece hostMealOrderPiece;
    private UserCodeUseCase getCodeUseCase;
    private final String TAG = "JIGUANG";
    /**
     * Message codes dispatched by mHandler.
     */
    private final static int MSG_SET_ALIAS = 1001;
    private final static int API_UPDATE_USER_INFO = 1002;
    private final static int API_GET_MEDIUM_CONFIG = 1003;
    /**
     * Sequence number for each alias request. It is incremented on every call and shared across
     * instances because it is static.
     */
    private static int sequence = 1;
    public MainPager() {
        // The table for the sub-box named "1" is the frameLayout_home container inside this
        // piece's view. The tab branches add their pieces to the first sub-box.
        addSubBox("1", new GuiSubBoxDelegate() {
            @Override
            public GuiTable createTable(GuiPiece piece) {
                return new GuiTable((ViewGroup)piece.getView().findViewById(R.id.frameLayout_home));
            }
        });
    }

    @Override
    public int layout() {
        return R.layout.pager_main;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        StatusBarUtil.setStatusBarMode(Activities.getInstance().getActivity(), true, R.color.colorPrimary);
        Log.w("====", AppContext.userInfo.getSupplierCode()+AppContext.userInfo.getUserId());
        // The alias is the supplier code followed by the user id with no separator, so supplier
        // "S01" and user "42" give "S0142". The request goes through mHandler rather than being
        // sent directly.
        setAlias(AppContext.userInfo.getSupplierCode()+AppContext.userInfo.getUserId());
        // Created here so the QR icon's click listener and openQrcode have a use case to call. Its
        // results arrive in getUserCodeSuccess or getUserCodeFailed.
        getCodeUseCase = new UserCodeUseCase(new HTTPUserCodeGateway(), this);
    }

    @Override
    public void onCreateView(ViewGroup group, Context context) {
        super.onCreateView(group, context);
        mSaveUserInfo = new SaveUserInfoWithSP(context);
        // initView must run before initClick, which sets listeners on the views initView looks up.
        // initView also checks the home tab, and that check already runs checkHomePiece.
        initView(view);
        initClick();
        showBack(false);
        // The loop keeps the last CheckUpdateDialog found among the box's pieces. If there is one,
        // it is added to the box again through the UI executor.
        CheckUpdateDialog checkUpdateDialog = null;
        for (GuiPiece guiPiece : AppContext.box.getPieces()) {
            if (guiPiece instanceof CheckUpdateDialog) {
                checkUpdateDialog = (CheckUpdateDialog)guiPiece;
            }
        }
        if (checkUpdateDialog != null) {
            CheckUpdateDialog finalCheckUpdateDialog = checkUpdateDialog;
            ExecutorProvider.getInstance().uiExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    AppContext.box.add(finalCheckUpdateDialog);
                }
            });
        }
        // The different delays make the user-info request go out before the config request.
        mHandler.sendEmptyMessageDelayed(API_UPDATE_USER_INFO, 400);
        mHandler.sendEmptyMessageDelayed(API_GET_MEDIUM_CONFIG, 700);
        Intent intent = Activities.getInstance().getActivity().getIntent();
        if (intent != null && intent.getExtras() != null && intent.getExtras().get("type") != null) {
            String s = intent.getExtras().get("type").toString();
            switch (s) {
                case "user_qrcode":
                    openQrcode();
                    // The extra is cleared after use, so a later view creation with the same
                    // activity intent does not open the QR code again. Only "user_qrcode" has a
                    // case.
                    intent.putExtra("type", "");
            }
        }
    }

    private void initView(View view) {
        homeTitle = findViewById(R.id.home_title);
        homeTitleText = findViewById(R.id.home_titleName);
        searchLayout = findViewById(R.id.piece_main_title_search_shop_layout);
        userIcon = findViewById(R.id.piece_main_title_search_shop_layout_user_icon);

        // Clips the avatar to an oval that fills the view's width and height, which makes a square
        // icon circular.
        userIcon.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                if (Build.VERSION.SDK_INT >= 21) {
                    outline.setOval(0, 0, view.getWidth(), view.getHeight());
                }
            }
        });
        userIcon.setClipToOutline(true);
        searchButton = findViewById(R.id.piece_main_title_search_shop_layout_search);
        messageIcon = findViewById(R.id.piece_main_title_search_shop_layout_message);
        qrcodeIcon = findViewById(R.id.piece_main_title_search_shop_layout_qrcode);
        bottomRadioGroup = findViewById(R.id.rg_pager_main);
        tabRooms = findViewById(R.id.rb_pager_rooms);
        tabHostMeal = findViewById(R.id.rb_pager_host_meal);
        // Every tab change first hides the home title and the right title text, then each case
        // turns back on only what it needs. Each piece is created on first selection and reused
        // afterwards.
        bottomRadioGroup.setOnCheckedChangeListener((radioGroup, i) -> {
            homeTitle.setVisibility(View.GONE);
            showTitleRightTxt(false);

            switch (i) {
                case R.id.rb_pager_main_home:
                    checkHomePiece();
                    break;

                case R.id.rb_pager_main_order:
                    setTitleName("订单");
                    if (mOrderPager == null) {
                        mOrderPager = new OrderPager();
                    }
                    mClNavation.setVisibility(View.VISIBLE);
                    ((Box) getSubBoxes().get(0)).add(mOrderPager);
                    // The order, host-meal and rooms pieces are refreshed every time their tab is
                    // selected. The mine piece is not.
                    mOrderPager.refresh();
                    break;

                case R.id.rb_pager_main_mine:
                    setTitleName("我的");
                    showTitleRightTxt(true);
                    // initClick's right-text handler compares against this exact string, so both
                    // literals must stay the same.
                    setTitleRightTxt("设置");
                    if (mMinePager == null) {
                        mMinePager = new MinePager();
                    }
                    mClNavation.setVisibility(View.GONE);
                    ((Box) getSubBoxes().get(0)).add(mMinePager);
                    break;

                case R.id.rb_pager_host_meal:
                    setTitleName("招待餐订单");
                    if (hostMealOrderPiece == null) {
                        hostMealOrderPiece = new HostMealOrderListPiece();
                    }
                    mClNavation.setVisibility(View.VISIBLE);
                    ((Box) getSubBoxes().get(0)).add(hostMealOrderPiece);
                    hostMealOrderPiece.refresh();
                    break;

                case R.id.rb_pager_rooms:
                    setTitleName("包间餐订单");
                    if (roomsOrderPiece == null) {
                        roomsOrderPiece = new RoomsOrderListPiece();
                    }
                    mClNavation.setVisibility(View.VISIBLE);
                    ((Box) getSubBoxes().get(0)).add(roomsOrderPiece);
                    roomsOrderPiece.refresh();
                    break;
            }
        });
        RadioButton homeRadioButton = view.findViewById(R.id.rb_pager_main_home);
        // The listener is already set, so checking the home button here runs checkHomePiece and
        // shows the first tab.
        homeRadioButton.setChecked(true);
    }

    /**
     * Titles the screen with the company name, or "首页" when no company is stored, and then picks a
     * home piece. Home2Pager is used only when newReserveEnable is on and the stored
     * reserveHomeStyle is non-null and equal to 2. Any other case uses HomePager with the search
     * bar shown.
     */
    private void checkHomePiece() {
        if (AppContext.userInfo.getCompanyVoDto() != null) {
            setTitleName(AppContext.userInfo.getCompanyVoDto().meName);
        } else {
            setTitleName("首页");
        }
        if (AppContext.switchConfig.getSwitchConfig().newReserveEnable && AppContext.userInfo.getMediumConfig() != null
                && AppContext.userInfo.getMediumConfig().reserveHomeStyle != null &&
                AppContext.userInfo.getMediumConfig().reserveHomeStyle == 2) {
            if (home2Pager == null) {
                home2Pager = new Home2Pager();
            }
            homeTitle.setVisibility(View.GONE);
            mClNavation.setVisibility(View.GONE);
            ((Box) getSubBoxes().get(0)).add(home2Pager);
        } else {
            if (mHomePager == null) {
                mHomePager = new HomePager();
                // The listener is attached once, when the piece is first created. Each callback
                // reveals its view: the message icon, the host-meal tab, the rooms tab.
                mHomePager.setOnModelChangeListener(new OnModelChangeListener() {
                    @Override
                    public void onMessageAvailable() {
                        messageIcon.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onHostMealAvailable() {
                        tabHostMeal.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onRoomsAvailable() {
                        tabRooms.setVisibility(View.VISIBLE);
                    }
                });
            }
            searchLayout.setVisibility(View.VISIBLE);
            // The home title row is shown when any of three things holds: dinner offer is enabled,
            // the camera is enabled, or the module has a version.
            if (AppContext.switchConfig.getSwitchConfig() != null && (AppContext.switchConfig.getSwitchConfig().dinnerOfferEnable
                    || AppContext.switchConfig.getSwitchConfig().cameraEnable ||
                    AppContext.switchConfig.getSwitchConfig().module.version != null)) {
                homeTitle.setVisibility(View.VISIBLE);
            } else {
                homeTitle.setVisibility(View.GONE);
            }
            mClNavation.setVisibility(View.GONE);
            ((Box) getSubBoxes().get(0)).add(mHomePager);
        }
    }

    private void initClick(){
        //topright 设置
        setTitleRightTxtClick(view -> {
            // The right text only reads "设置" after the mine tab has been selected, and that case
            // creates mMinePager first, so mMinePager is set whenever showSet runs.
            String txt = mTvTitleRightTxt.getText().toString();
            if ("设置".equals(txt)) {
                mMinePager.showSet();
            }
        });

        userIcon.setOnClickListener(view -> {
            // Checking the mine radio button runs the tab listener, just as a tap on that tab
            // does.
            changeMineMode();
        });

        searchButton.setOnClickListener(view -> {
            // Opens search results with an empty query.
            AppContext.box.add(new SearchPagerResultPager(""));
        });

        messageIcon.setOnClickListener(view -> {
            // With dynamic web views on, the page calls named native functions. goNative answers
            // through goNativePara with the token, module, supplier code and order source "50".
            // app_back and jsInteractionFailed close the dynamic page, and the latter first opens
            // the static page with the token in its query. tokenFail passes its data to the
            // token-invalid port.
            if (AppContext.switchConfig.getSwitchConfig().dynamicWebviewEnable) {
                DynamicWebViewPager webViewPager = new DynamicWebViewPager.Builder(AppContext.apiUtils.getBaseUrl()+"reserve/#/embedAppMain")
                        .webViewType("informationTabs")
                        .function("goNative", new WebViewFuction() {
                            @Override
                            public void onFuctionCalled(DynamicWebViewPager webViewPager, String data) {
                                Map<String, String> map = new HashMap<>();
                                map.put("token",AppContext.tokenManager.getToken());
                                map.put("module", "informationTabs");
                                map.put("supplierCode",AppContext.userInfo.getSupplierCode());
                                map.put("orderSource", "50");
                                webViewPager.executeFunction("goNativePara", map);
                            }
                        })
                        .function("app_back", new WebViewFuction() {
                            @Override
                            public void onFuctionCalled(DynamicWebViewPager webViewPager, String data) {
                                webViewPager.remove();
                            }
                        })
                        .function("tokenFail", new WebViewFuction() {
                            @Override
                            public void onFuctionCalled(DynamicWebViewPager webViewPager, String data) {
                                AppContext.userTokenInvalidInputPort.userTokenInvalid(data);
                            }
                        })
                        .function("jsInteractionFailed", new WebViewFuction() {
                            @Override
                            public void onFuctionCalled(DynamicWebViewPager webViewPager, String data) {
                                AppContext.box.add(new WebViewPager(AppContext.apiUtils.getBaseUrl()+"reserve/#/informationTabs?token="+AppContext.tokenManager.getToken()+"&isApp=1"));
                                webViewPager.remove();
                            }
                        })
                        .build();
                AppContext.box.add(webViewPager);
            } else {
                AppContext.box.add(new WebViewPager(AppContext.apiUtils.getBaseUrl()+"reserve/#/informationTabs?token="+AppContext.tokenManager.getToken()+"&isApp=1"));
            }
        });

        qrcodeIcon.setOnClickListener(view -> {
            // The user code comes back asynchronously, and getUserCodeSuccess then shows it as a
            // QR code.
            getCodeUseCase.startGetUserCode();
        });
    }

    public static void changeMineMode() {
        // The null check covers calls made before any view has been created.
        if (bottomRadioGroup != null) {
            bottomRadioGroup.check(R.id.rb_pager_main_mine);
        }
    }

    /**
     * Takes the path of whichever home piece has been created. If a config change has created
     * both, both paths run.
     */
    public void openQrcode() {
        if (mHomePager != null) {
            getCodeUseCase.startGetUserCode();
        }
        if (home2Pager != null) {
            home2Pager.openQrcode();
        }
    }

    @Override
    public void onShown() {
        super.onShown();
    }

    @Override
    public boolean back() {
        return false;
    }

    @Override
    public void setTitleName(String titleName) {
        super.setTitleName(titleName);
        // Also mirrors the title into the home title row, so homeTitleText must be found before
        // the first call. initView looks it up before it checks the home tab.
        homeTitleText.setText(titleName);
    }

    @Override
    public void startGetMediumConfig() {

    }

    /**
     * The config is saved either way. The home piece is rebuilt only when there was no stored
     * config or the home style differs from the stored one, and only while the home tab is
     * checked; on another tab the home button's listener rebuilds it when home is next checked.
     */
    @Override
    public void getMediumConfigSuccess(MediumConfigDto mediumConfigDto) {
        if (AppContext.userInfo.getMediumConfig() != null && AppContext.userInfo.getMediumConfig().reserveHomeStyle == mediumConfigDto.reserveHomeStyle) {
            AppContext.userInfo.saveMediumConfig(mediumConfigDto);
        } else {
            AppContext.userInfo.saveMediumConfig(mediumConfigDto);
            if (((RadioButton) findViewById(R.id.rb_pager_main_home)).isChecked()) {
                checkHomePiece();
            }
        }
    }

    @Override
    public void getMediumConfigFailed(String msg) {
        // Only a toast is shown. The stored config and the home piece stay as they are.
        Utils.showToast(msg);
    }

    private void setAlias(String alias){
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    @Override
    public void getUserInfoSuccess() {

    }

    @Override
    public void getUserInfoFailed(String msg) {

    }

    /**
     * Uses the no-argument Handler constructor, so messages are handled on the looper of the
     * thread that constructs this piece.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d(TAG, "Set alias in handler.");
                    // After onResume, the alias is set 3000 ms later through the delay executor.
                    // Each attempt takes a fresh sequence value.
                    JPushInterface.onResume(getContext());
                    String alias = (String) msg.obj;
                    Executors.getInstance().delay(() -> {
                        JPushInterface.setAlias(getContext(), sequence++, alias);
                    }, 3000L);
                    break;

                case API_UPDATE_USER_INFO:
                    // User info is refreshed only when a non-empty token is stored. Otherwise the
                    // message is dropped.
                    if (AppContext.tokenManager.getToken() != null && AppContext.tokenManager.getToken().length() > 0) {
                        //获取用户信息
                        new UserInfoManager(MainPager.this).updateUserInfo();
                    }
                    break;

                case API_GET_MEDIUM_CONFIG:
                    // A new use case is built for each message. Its result goes to
                    // getMediumConfigSuccess or getMediumConfigFailed.
                    GetMediumConfigUseCase getMediumConfigUseCase = new GetMediumConfigUseCase(new HttpGetMediumConfigGateway(), MainPager.this);
                    getMediumConfigUseCase.toGetMediumConfig();
                    break;

                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };

    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // Code 0 is logged as success and 6002 as a timeout. Any other code is logged as an
            // error with its value.
            switch (code) {
                case 0:
                    Log.i(TAG, "Set tag and alias success");
                    break;
                case 6002:
                    Log.i(TAG, "Failed to set alias and tags due to timeout. Try again after 60s.");
                    break;
                default:
                    Log.e(TAG, "Failed with errorCode = " + code);
            }
        }
    };

    @Override
    public void toStartGetUserCode() {

    }

    @Override
    public void getUserCodeSuccess(String userCode) {
        // Shows the returned code as a QR-code piece on top of the box.
        AppContext.box.add(new QrCodeUtil(userCode));
    }

    @Override
    public void getUserCodeFailed() {
        Utils.showToast("获取用户取餐码失败");
    }
}
