/*
 * Builds the home page of the meal reservation app and loads its data through a chain of messages
 * posted to a main-thread Handler. After the view is created, media data is fetched, then user
 * info, then the switch configuration; the success and failure callbacks of each step both post
 * the next message, so one failed step does not stop the chain. The stored switch flags decide
 * which tab entries and which grid modules are built. Many of these entries open embedded web
 * pages that get the token and supplier data through a goNative and goNativePara exchange. After
 * the switch step, carousel ads and then the notice list are requested, while each showing of the
 * page schedules its own check for an unpaid order.
 */
package com.welvoza.reserve.home_pager.ui;

import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.batch.ui.BatchShopHomePager;
import com.welvoza.reserve.dinner_offer.ui.DinnerOfferPiece;
import com.welvoza.reserve.face_collection.ui.FaceCollectionPager;
import com.welvoza.reserve.home_pager.entity.ReserveScene;
import com.welvoza.reserve.home_pager.entity.ShopDataEntity;
import com.welvoza.reserve.home_pager.entity.ShopListEntity;
import com.welvoza.reserve.home_pager.entity.UnDoneOrderEntity;
import com.welvoza.reserve.home_pager.get_carousel_ads.gateway.HttpGetCarouselAdsGateway;
import com.welvoza.reserve.home_pager.get_carousel_ads.gateway.dto.AdvertDto;
import com.welvoza.reserve.home_pager.get_carousel_ads.interactor.GetCarouselAdsUseCase;
import com.welvoza.reserve.home_pager.get_carousel_ads.ui.GetCarouselAdsPresenter;
import com.welvoza.reserve.home_pager.get_carousel_ads.ui.GetCarouselAdsView;
import com.welvoza.reserve.home_pager.get_notice_list.NoticeDetailPiece;
import com.welvoza.reserve.home_pager.get_notice_list.dto.NoticeDto;
import com.welvoza.reserve.home_pager.get_notice_list.dto.NoticeDtos;
import com.welvoza.reserve.home_pager.get_notice_list.gateway.HttpGetNoticeListGateway;
import com.welvoza.reserve.home_pager.get_notice_list.interactor.GetNoticeListOutputPort;
import com.welvoza.reserve.home_pager.get_notice_list.interactor.GetNoticeListUseCase;
import com.welvoza.reserve.home_pager.get_recharge_config.gateway.HttpGetRechargeConfigGateway;
import com.welvoza.reserve.home_pager.get_recharge_config.interactor.GetRechargeConfigUseCase;
import com.welvoza.reserve.home_pager.get_recharge_config.ui.GetRechargeConfigPresenter;
import com.welvoza.reserve.home_pager.get_recharge_config.ui.GetRechargeConfigView;
import com.welvoza.reserve.home_pager.get_undone_order.gateway.HttpGetUndoneOrderGateway;
import com.welvoza.reserve.home_pager.get_undone_order.interactor.GetUndoneOrderUseCase;
import com.welvoza.reserve.home_pager.get_undone_order.ui.GetUndoneOrderPresenter;
import com.welvoza.reserve.home_pager.get_undone_order.ui.GetUndoneOrderView;
import com.welvoza.reserve.home_pager.http.HttpShopListRecordGateway;
import com.welvoza.reserve.home_pager.http.HttpShopListRecordV3Gateway;
import com.welvoza.reserve.home_pager.http.ShopListRecordGateway;
import com.welvoza.reserve.home_pager.http.ShopListRecordsUseCase;
import com.welvoza.reserve.home_pager.interactor.ShopListOutputPort;
import com.welvoza.reserve.home_pager.main_tab.MainTabPiece;
import com.welvoza.reserve.home_pager.ui.adapter_banner.HomeBannerAdapter;
import com.welvoza.reserve.home_pager.ui.adapter_module.Home2Module;
import com.welvoza.reserve.home_pager.ui.adapter_module.Home2ModuleAdapter;
import com.welvoza.reserve.kitchen_stove.ui.KitchenCamera3ListPager;
import com.welvoza.reserve.login_pager.utils.SaveUserInfoWithSP;
import com.welvoza.reserve.main.ViewModel;
import com.welvoza.reserve.main_pager.adapter.MainTabModel;
import com.welvoza.reserve.medium_manager.MediumManager;
import com.welvoza.reserve.medium_manager.interactor.MediumOutputPort;
import com.welvoza.reserve.mine_pager.gateway.HTTPUserCodeGateway;
import com.welvoza.reserve.mine_pager.interactor.UserCodeOutputPort;
import com.welvoza.reserve.mine_pager.interactor.UserCodeUseCase;
import com.welvoza.reserve.order_pager.ui.submit_order.PayOrderPager;
import com.welvoza.reserve.setting_pager.ui.MyBalanceAcountPager;
import com.welvoza.reserve.setting_pager.ui.QrCodeUtil;
import com.welvoza.reserve.switch_config.dto.SwitchConfigDto;
import com.welvoza.reserve.switch_config.gateway.HttpGetSwitchConfigGateway;
import com.welvoza.reserve.switch_config.interactor.GetSwitchConfigOutputPort;
import com.welvoza.reserve.switch_config.interactor.GetSwitchConfigUseCase;
import com.welvoza.reserve.team_order.TeamOrderPiece;
import com.welvoza.reserve.userinfo_manager.UserInfoManager;
import com.welvoza.reserve.userinfo_manager.entity.UserInfoEntity;
import com.welvoza.reserve.userinfo_manager.interactor.UserInfoOutputPort;
import com.welvoza.reserve.utils.DateTool;
import com.welvoza.reserve.utils.MoneyUtils;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.view.DefaultGuiBackgroundProvider;
import com.welvoza.reserve.view.WebViewPager;
import com.welvoza.reserve.view.loading.LoadingDialog;
import com.welvoza.reserve.webview.DynamicWebViewPager;
import com.welvoza.reserve.webview.WebViewFailedPager;
import com.welvoza.reserve.webview.WebViewFuction;
import com.paradoxie.autoscrolltextview.VerticalTextview;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.syvotro.android.block.Box;
import com.syvotro.android.block.GuiSubBoxDelegate;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each implemented interface is a callback target. MediumManager, UserInfoManager and the use
 * cases and presenters built in the constructor report back here. Most callbacks either update a
 * view or post the next handler message, and that is what keeps the loading steps in sequence.
 */
public class Home2Pager extends GuiPiece implements MediumOutputPort,
        UserInfoOutputPort, GetSwitchConfigOutputPort, GetRechargeConfigView,
        GetCarouselAdsView, GetUndoneOrderView, GetNoticeListOutputPort, UserCodeOutputPort {
    /**
     * Message what codes for handler; only their distinctness matters. The normal start order is
     * UPDATE_MEDIUM, UPDATE_USER_INFO, GET_SWITCH_CONFIG, GET_CAROUSEL_ADS and GET_NOTICE_LIST,
     * each posted by the callback of the step before it, while GET_UNDONE_ORDER is posted on its
     * own from onShown.
     */
    private static final int UPDATE_MEDIUM = 0;
    private static final int UPDATE_USER_INFO = 1;
    private static final int GET_SWITCH_CONFIG = 2;
    private static final int GET_CAROUSEL_ADS = 3;
    private static final int GET_NOTICE_LIST = 4;
    private static final int GET_UNDONE_ORDER = 5;

    /**
     * Set only in the sub box delegate's onBoxCreated, so it stays null until that callback has
     * run; getSwitchConfigSuccess adds mainTabPiece to it and relies on it being set by then.
     */
    private Box box;
    private GetSwitchConfigUseCase switchConfigUseCase;
    /**
     * Created anew in getSwitchConfigSuccess, and only inside the branch where at least one tab
     * flag is on. getRechargeConfigSucceed dereferences it, and the recharge config is requested
     * only from that same branch, after the piece exists.
     */
    private MainTabPiece mainTabPiece;
    private FrameLayout mainTabLayout;
    private ImageView userIcon;
    private ImageView topImg;
    private TextView greeting;
    private Banner adLayout;
    private Home2ModuleAdapter adapter;
    private RecyclerView recycler;
    private GetRechargeConfigUseCase getRechargeConfigUseCase;
    private GetCarouselAdsUseCase getCarouselAdsUseCase;
    private VerticalTextview announcement;
    private ConstraintLayout announcementLayout;
    private ConstraintLayout undoneOrderLayout;
    private GetUndoneOrderUseCase getUndoneOrderUseCase;
    /**
     * Read from SaveUserInfoWithSP in onCreateView and passed as the second argument of toShopList
     * by both the ordering tab and the team order tab.
     */
    private String supplierId;
    /**
     * Kept in the same order as the text list handed to announcement, so the position reported by
     * an announcement click is also the index of the matching notice here.
     */
    private List<NoticeDto> noticeList = new ArrayList<>();
    private GetNoticeListUseCase getNoticeListUseCase;
    private ConstraintLayout weekMenuLayout;
    private ConstraintLayout messageLayout;

    /**
     * Bound to the main looper, so every step of the loading chain and every view update it
     * triggers runs on the UI thread, whatever thread posted the message.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Each case only starts one request; the callbacks of that request post the following
            // code, so the order of work is set by the callbacks and not by this switch.
            switch (msg.what) {
                case UPDATE_MEDIUM:
                    // 更新媒体数据
                    new MediumManager(Home2Pager.this).updateMedium();
                    break;

                case UPDATE_USER_INFO:
                    // 更新用户信息
                    new UserInfoManager(Home2Pager.this).updateUserInfo();
                    break;

                case GET_SWITCH_CONFIG:
                    // 获取功能开关配置
                    switchConfigUseCase.toGetSwitchConfig(AppContext.userInfo.getSupplierCode());
                    break;

                case GET_CAROUSEL_ADS:
                    // Ads are requested only when both carouselAdsEnable and interactiveEnable are
                    // set in the stored config. Otherwise the ad step is skipped and the chain
                    // goes straight to the notice list, which the ad callbacks would have
                    // requested anyway.
                    if (AppContext.switchConfig.getSwitchConfig().carouselAdsEnable && AppContext.switchConfig.getSwitchConfig().interactiveEnable) {
                        // 请求顶部广告数据
                        getCarouselAdsUseCase.getCarouselAds();
                    } else {
                        handler.sendEmptyMessage(GET_NOTICE_LIST);
                    }
                    break;

                case GET_NOTICE_LIST:
                    // The notice step ends the start chain; its callbacks only update the
                    // announcement bar and post nothing further.
                    getNoticeListUseCase.getNoticeList();
                    break;

                // Posted only from onShown with a delay, apart from the start chain, so it runs on
                // every showing and not just once.
                case GET_UNDONE_ORDER:
                    // 获取未完待支付订单
                    getUndoneOrderUseCase.getUndoneOrder();
                    break;
            }
            // Returning false tells Handler the message was not fully consumed, so Handler's own
            // handleMessage also runs; the base Handler's version does nothing.
            return false;
        }
    });

    /**
     * Counts failed switch config requests in getSwitchConfigFailed. It starts at 0 and is never
     * reset in this class, so the error toast shows only on the very first failure in this pager's
     * life.
     */
    private int requestTime = 0;
    private ConstraintLayout qrcodeLayout;
    private HTTPUserCodeGateway mCodeGateway;
    private UserCodeUseCase mCodeUseCase;
    /**
     * One dialog instance for all QR code requests. It is added to AppContext.box when a user code
     * request starts and removed again by the success or the failure callback.
     */
    private LoadingDialog loading;

    /**
     * Builds every use case up front, before any view exists, so they are ready when the delayed
     * handler messages arrive after onCreateView. Three of them take the network executor to run
     * the request and the UI executor to deliver their presenter callbacks.
     */
    public Home2Pager() {
        // Registers a delegate for the tab container view. The Box it receives is where
        // getSwitchConfigSuccess later places mainTabPiece.
        addSubBox("piece_home2_top_tab_layout", new GuiSubBoxDelegate(R.id.piece_home2_top_tab_layout) {
            @Override
            public void onBoxCreated(Box box) {
                super.onBoxCreated(box);
                Home2Pager.this.box = box;
                box.setBackgroundProvider(new DefaultGuiBackgroundProvider());
            }
        });
        // Unlike the three presenter-based use cases, this one and the notice list use case take
        // the gateway and this piece directly, with no executors or presenter.
        switchConfigUseCase = new GetSwitchConfigUseCase(new HttpGetSwitchConfigGateway(), this);
        getRechargeConfigUseCase = new GetRechargeConfigUseCase(
                new HttpGetRechargeConfigGateway(),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                new GetRechargeConfigPresenter(this));
        getCarouselAdsUseCase = new GetCarouselAdsUseCase(
                new HttpGetCarouselAdsGateway(),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                new GetCarouselAdsPresenter(this));

        getUndoneOrderUseCase = new GetUndoneOrderUseCase(
                new HttpGetUndoneOrderGateway(),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                new GetUndoneOrderPresenter(this));

        getNoticeListUseCase = new GetNoticeListUseCase(new HttpGetNoticeListGateway(), this);

        // The gateway is kept as a field because getUserCodeFailed gets no message and reads the
        // error text from this gateway.
        mCodeGateway = new HTTPUserCodeGateway();
        mCodeUseCase = new UserCodeUseCase(mCodeGateway, this);
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);


        // Stored once each time the view is created; the shop list requests started from the tabs
        // reuse this value and do not read it again.
        supplierId = new SaveUserInfoWithSP(getContext()).getSupplierId();

        loading = new LoadingDialog();

        userIcon = view.findViewById(R.id.piece_home2_user_icon);
        // 设置圆形头像
        userIcon.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    outline.setOval(0, 0, view.getWidth(), view.getHeight());
                }
            }
        });
        // Without clipping to the outline, the oval would only shape the shadow and the square
        // image would still draw in full.
        userIcon.setClipToOutline(true);

        greeting = view.findViewById(R.id.piece_home2_greeting);
        // Fills the greeting at once from the user info already cached in AppContext;
        // getUserInfoSuccess refreshes it after the user info request finishes.
        updateGreeting();

        topImg = view.findViewById(R.id.piece_home2_top_img);
        // The image width is only known after layout, so the height is set from a global layout
        // listener that runs once.
        topImg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first. setLayoutParams below requests another
                // layout, which would otherwise call this listener again and repeat the resize.
                topImg.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                ViewGroup.LayoutParams layoutParams = topImg.getLayoutParams();
                layoutParams.width = topImg.getWidth();
                // Height is width divided by 1.6, truncated by the int cast: an image 1080 pixels
                // wide gets a height of 675, and one 1000 pixels wide gets 625.
                layoutParams.height = (int) (layoutParams.width / 1.6);
                topImg.setLayoutParams(layoutParams);
            }
        });

        // Shown or hidden by getSwitchConfigSuccess, depending on whether any of the tab flags is
        // set.
        mainTabLayout = view.findViewById(R.id.piece_home2_top_tab_layout);

        // The banner is only made visible by getCarouselAdsSucceed, and only when at least one ad
        // arrives.
        adLayout = view.findViewById(R.id.piece_home2_ad_layout);

        announcementLayout = findViewById(R.id.piece_home2_announcement_layout);

        announcement = findViewById(R.id.piece_home2_announcement);
        announcement.setText(15, 3, 0xFF000000);
        announcement.setTextStillTime(5000);
        announcement.setAnimTime(600);
        // The position indexes noticeList, which getNoticeSucceed fills in the same order as the
        // scrolling text list, so each item opens its own notice.
        announcement.setOnItemClickListener(position -> {
            // The detail page goes to Boxes.getInstance().getBox(0), not to AppContext.box like
            // the other pages opened from this screen.
            Boxes.getInstance().getBox(0).add(new NoticeDetailPiece(this.noticeList.get(position)));
        });
        // Auto scroll starts here and is stopped in onDestroy.
        announcement.startAutoScroll();

        // Shown or hidden by getUndoneOrderSucceed; showUndoneOrder looks up its child views
        // inside this layout.
        undoneOrderLayout = findViewById(R.id.item_home_undone_order_layout);

        weekMenuLayout = findViewById(R.id.piece_home2_week_menu_layout);
        // Opens the week menu as an embedded web page. The other embedded pages in this class use
        // the same pattern with small changes. The page calls goNative to ask for parameters and
        // gets them back through goNativePara, and app_back closes the pager. tokenFail passes the
        // params to the shared token invalid port, and jsInteractionFailed replaces the pager with
        // a failure page titled for the feature.
        weekMenuLayout.setOnClickListener(view -> {
            AppContext.box.add(new DynamicWebViewPager.Builder(AppContext.apiUtils.getBaseUrl() + "reserve/#/embedAppMain")
                    .webViewType("weekMenu")
                    .function("goNative", new WebViewFuction() {
                        @Override
                        public void onFuctionCalled(DynamicWebViewPager pager, String params) {
                            // The token and supplier code are read when the page asks for them,
                            // not when the pager is built, so a token that changed in between is
                            // the one sent.
                            Map<String, String> config = new HashMap<>();
                            config.put("token", AppContext.tokenManager.getToken());
                            config.put("module", "weekMenu");
                            config.put("supplierCode", AppContext.userInfo.getSupplierCode());
                            // Every goNative handler in this class that sends orderSource sends
                            // the same string, 50.
                            config.put("orderSource", "50");
                            pager.executeFunction("goNativePara", config);
                        }
                    })
                    .function("app_back", new WebViewFuction() {
                        @Override
                        public void onFuctionCalled(DynamicWebViewPager pager, String params) {
                            // Only this web pager is removed; the home page underneath stays as it
                            // was.
                            pager.remove();
                        }
                    })
                    // token无效回调
                    .function("tokenFail", new WebViewFuction() {
                        @Override
                        public void onFuctionCalled(DynamicWebViewPager pager, String params) {
                            // Token failures are not handled here. The page's params are passed as
                            // they are to the app-wide userTokenInvalid port.
                            AppContext.userTokenInvalidInputPort.userTokenInvalid(params);
                        }
                    })
                    // js交互失败
                    .function("jsInteractionFailed", new WebViewFuction() {
                        @Override
                        public void onFuctionCalled(DynamicWebViewPager pager, String params) {
                            AppContext.box.add(new WebViewFailedPager("周菜谱"));
                            pager.remove();
                        }
                    })
                    .build());
        });

        qrcodeLayout = findViewById(R.id.piece_home2_qrcode_layout);
        // Same entry point as openQrcode. toStartGetUserCode shows the loading dialog, and one of
        // the user code callbacks removes it.
        qrcodeLayout.setOnClickListener(view -> {
            mCodeUseCase.startGetUserCode();
        });

        messageLayout = findViewById(R.id.piece_home2_message_layout);
        messageLayout.setOnClickListener(view -> {
            // With dynamic web views on, the information tabs load inside the embedded main page.
            // When they are off, and also when that page's script bridge fails, a plain
            // WebViewPager loads the information tabs route with the token and isApp=1 in the URL.
            if (AppContext.switchConfig.getSwitchConfig().dynamicWebviewEnable) {
                // 资讯栏目
                AppContext.box.add(new DynamicWebViewPager.Builder(AppContext.apiUtils.getBaseUrl() + "reserve/#/embedAppMain")
                        .webViewType("informationTabs")
                        .function("goNative", new WebViewFuction() {
                            @Override
                            public void onFuctionCalled(DynamicWebViewPager pager, String params) {
                                Map<String, String> config = new HashMap<>();
                                config.put("token", AppContext.tokenManager.getToken());
                                config.put("module", "informationTabs");
                                config.put("supplierCode", AppContext.userInfo.getSupplierCode());
                                config.put("orderSource", "50");
                                pager.executeFunction("goNativePara", config);
                            }
                        })
                        .function("app_back", new WebViewFuction() {
                            @Override
                            public void onFuctionCalled(DynamicWebViewPager pager, String params) {
                                pager.remove();
                            }
                        })
                        // token无效回调
                        .function("tokenFail", new WebViewFuction() {
                            @Override
                            public void onFuctionCalled(DynamicWebViewPager pager, String params) {
                                AppContext.userTokenInvalidInputPort.userTokenInvalid(params);
                            }
                        })
                        // js交互失败
                        .function("jsInteractionFailed", new WebViewFuction() {
                            @Override
                            public void onFuctionCalled(DynamicWebViewPager pager, String params) {
                                // This fallback builds the same plain page as the branch used when
                                // dynamic web views are off.
                                AppContext.box.add(new WebViewPager(AppContext.apiUtils.getBaseUrl() + "reserve/#/informationTabs?token=" + AppContext.tokenManager.getToken() + "&isApp=1"));
                                pager.remove();
                            }
                        })
                        .build());
            } else {
                AppContext.box.add(new WebViewPager(AppContext.apiUtils.getBaseUrl() + "reserve/#/informationTabs?token=" + AppContext.tokenManager.getToken() + "&isApp=1"));
            }
        });

        // 模块数据
        recycler = findViewById(R.id.piece_home2_module_recycler);
        // Two columns, vertical; the grid starts empty, and getSwitchConfigSuccess fills the
        // adapter with the enabled modules.
        recycler.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false));
        adapter = new Home2ModuleAdapter();
        recycler.setAdapter(adapter);

        // Chooses the header image source. With no reserveHomeHeadPic the bundled image is used.
        // With a picture name but no directory, the name is appended to the API base URL.
        // Otherwise the directory and the name are joined, so directory d/ and picture p.png load
        // d/p.png.
        if (TextUtils.isEmpty(AppContext.userInfo.getMediumConfig().reserveHomeHeadPic)) {
            topImg.setImageResource(R.mipmap.new_home_pager_top_bg);
        } else {
            if (TextUtils.isEmpty(AppContext.userInfo.getMediumConfig().directory)) {
                AppContext.imageLoader.loadImage(topImg, AppContext.apiUtils.getBaseUrl() + AppContext.userInfo.getMediumConfig().reserveHomeHeadPic);
            } else {
                AppContext.imageLoader.loadImage(topImg, AppContext.userInfo.getMediumConfig().directory + AppContext.userInfo.getMediumConfig().reserveHomeHeadPic);
            }
        }

        // 更新媒体数据
        handler.sendEmptyMessageDelayed(UPDATE_MEDIUM, 100);
    }


    /**
     * Public way for other code to start the same user code request as tapping the QR code layout.
     */
    public void openQrcode() {
        mCodeUseCase.startGetUserCode();
    }

    @Override
    public int layout() {
        return R.layout.pager_home2;
    }

    @Override
    public void onShown() {
        // Each time the page is shown, the unpaid order check is scheduled 1300 ms later, so
        // coming back to this page refreshes the order card.
        super.onShown();
        // 请求未完待支付订单
        handler.sendEmptyMessageDelayed(GET_UNDONE_ORDER, 1300);
    }

    @Override
    public void onDestroy() {
        // Stops the auto scroll started in onCreateView before the base class tears the piece
        // down.
        announcement.stopAutoScroll();
        super.onDestroy();
    }

    @Override
    public void getCarouselAdsSucceed(List<AdvertDto> items) {
        // A new adapter with its own click listener is built for every successful ads response and
        // replaces the banner's previous adapter.
        HomeBannerAdapter homeBannerAdapter = new HomeBannerAdapter(items);
        homeBannerAdapter.setOnBannerListener(new OnBannerListener<AdvertDto>() {
            @Override
            public void OnBannerClick(AdvertDto data, int position) {
                // Click handling depends on the ad. Types at or below 0 do nothing, and any
                // positive type with a dataUrl opens that URL. Without a dataUrl, positive types
                // below 50 open the embedded mall page and higher types do nothing. For example,
                // type 3 with an empty dataUrl opens the mall page, while type 60 with an empty
                // dataUrl has no effect.
                if (data.advertType>0){
                    if (!TextUtils.isEmpty(data.dataUrl)){
                        // The ad's own URL opens with the customUrl type and no bridge functions
                        // registered, so that page gets no goNative reply and no back or token
                        // handling from here.
                        AppContext.box.add(new DynamicWebViewPager.Builder(data.dataUrl)
                                .webViewType("customUrl")
                                .build());
                    } else if (data.advertType<50){
                        AppContext.box.add(new DynamicWebViewPager.Builder(AppContext.apiUtils.getBaseUrl() + "reserve/#/embedAppMain")
                                .webViewType("fulishangcheng")
                                .function("goNative", new WebViewFuction() {
                                    @Override
                                    public void onFuctionCalled(DynamicWebViewPager pager, String params) {
                                        Map<String, String> config = new HashMap<>();
                                        config.put("token", AppContext.tokenManager.getToken());
                                        config.put("supplierId", AppContext.userInfo.getSupplierId());
                                        config.put("supplierCode", AppContext.userInfo.getSupplierCode());
                                        config.put("orderSource", "50");
                                        // flagSupplier is 1 when the current user's reverseEnable
                                        // is set and 0 otherwise, which needs AppContext user info
                                        // to be loaded when the page asks.
                                        config.put("flagSupplier", AppContext.userInfo.getUserInfo().reverseEnable?"1":"0");
                                        // From here on, each field of the clicked ad is copied
                                        // into the map, with numbers converted by String.valueOf,
                                        // so the page gets the whole ad record it was opened from.
                                        config.put("advertId",String.valueOf(data.advertId));
                                        config.put("advertStatus",String.valueOf(data.advertStatus));
                                        config.put("advertType",String.valueOf(data.advertType));
                                        config.put("advertName",data.advertName);
                                        config.put("picUrl",data.picUrl);
                                        config.put("dataId",data.dataId);
                                        config.put("dataUrl",data.dataUrl);
                                        config.put("createTime",String.valueOf(data.createTime));
                                        config.put("updateTime",String.valueOf(data.updateTime));
                                        config.put("createUserId",data.createUserId);
                                        config.put("createUserName",data.createUserName);
                                        config.put("updateUserId",data.updateUserId);
                                        config.put("updateUserName",data.updateUserName);
                                        config.put("dataExt1",data.dataExt1);
                                        config.put("dataExt2",data.dataExt2);
                                        config.put("dataExt3",data.dataExt3);
                                        config.put("picPath",data.picPath);
                                        config.put("shopName",data.shopName);
                                        config.put("goodsName",data.goodsName);
                                        // extraModuleType is always 1 for pages opened from a
                                        // banner ad.
                                        config.put("extraModuleType","1");
                                        pager.executeFunction("goNativePara", config);
                                    }
                                })
                                .function("app_back", new WebViewFuction() {
                                    @Override
                                    public void onFuctionCalled(DynamicWebViewPager pager, String params) {
                                        pager.remove();
                                    }
                                })
                                // 页面处理出错时提示并关闭
                                .function("app_back_error", new WebViewFuction() {
                                    @Override
                                    public void onFuctionCalled(DynamicWebViewPager pager, String params) {
                                        Toast.makeText(getContext(), params, Toast.LENGTH_SHORT).show();
                                        pager.remove();
                                    }
                                })
                                .function("go_back_error", new WebViewFuction() {
                                    @Override
                                    public void onFuctionCalled(DynamicWebViewPager pager, String params) {
                                        // Unlike app_back_error, this only shows the message and
                                        // leaves the pager open.
                                        Toast.makeText(getContext(), params, Toast.LENGTH_SHORT).show();
                                    }
                                })
                                // token无效回调
                                .function("tokenFail", new WebViewFuction() {
                                    @Override
                                    public void onFuctionCalled(DynamicWebViewPager pager, String params) {
                                        AppContext.userTokenInvalidInputPort.userTokenInvalid(params);
                                    }
                                })
                                // js交互失败
                                .function("jsInteractionFailed", new WebViewFuction() {
                                    @Override
                                    public void onFuctionCalled(DynamicWebViewPager pager, String params) {
                                        AppContext.box.add(new WebViewFailedPager("福利商城"));
                                        pager.remove();
                                    }
                                })
                                .build());
                    }
                }
            }
        });
        adLayout.setAdapter(homeBannerAdapter);

        // Visibility is only raised here and nowhere in this class is it lowered, so a null or
        // empty list leaves the banner in the state the layout gave it.
        if (items != null && items.size() > 0) {
            // 广告区域显示出来
            adLayout.setVisibility(View.VISIBLE);
        }

        // The notice list is requested after the ads are shown, which moves the chain to its last
        // step.
        handler.sendEmptyMessage(GET_NOTICE_LIST);
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        // Any error reported here is toasted, and the notice list is still requested, so the chain
        // goes on after a failed request.
        Utils.showToast(errorMessage);

        handler.sendEmptyMessage(GET_NOTICE_LIST);
    }

    @Override
    public void getUndoneOrderSucceed(List<UnDoneOrderEntity> undoneOrderEntities) {
        // Only the first order in the list counts. The card is hidden for a null or empty list, or
        // when that first order reports isExpire, even if later orders exist.
        if (undoneOrderEntities == null || undoneOrderEntities.size() <= 0 || undoneOrderEntities.get(0).isExpire()) {
            undoneOrderLayout.setVisibility(View.GONE);

        } else {
            UnDoneOrderEntity order = undoneOrderEntities.get(0);

            // The card's views are filled before it is made visible, so it never shows with stale
            // content from an earlier order.
            showUndoneOrder(order);

            undoneOrderLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the unpaid order card from one order and wires its pay button. The child views are
     * looked up again on every call, and the click listener is replaced each time.
     */
    private void showUndoneOrder(UnDoneOrderEntity order) {
        TextView shopName = undoneOrderLayout.findViewById(R.id.item_home_undone_order_layout_shop_name);
        TextView takeFoodWay = undoneOrderLayout.findViewById(R.id.item_home_undone_order_layout_order_take_food_way);
        TextView totalPay = undoneOrderLayout.findViewById(R.id.item_home_undone_order_layout_order_total_money);
        CountdownTextView remainingTime = undoneOrderLayout.findViewById(R.id.item_home_undone_order_layout_remaining_time);
        ConstraintLayout pay = undoneOrderLayout.findViewById(R.id.item_home_undone_order_layout_pay);

        shopName.setText(order.shopName);
        String takeFoodWayStr = "";
        // Maps takeFoodWay codes 1 to 6 onto their labels. Any other code leaves the label empty,
        // which shows as a bare pair of brackets.
        switch (order.takeFoodWay) {
            case 1:
                takeFoodWayStr = "堂食";
                break;

            case 2:
                takeFoodWayStr = "自提";
                break;

            case 3:
                takeFoodWayStr = "外卖";
                break;

            case 4:
                takeFoodWayStr = "餐柜";
                break;

            case 5:
                takeFoodWayStr = "包间";
                break;

            case 6:
                takeFoodWayStr = "招待餐";
                break;
        }
        takeFoodWay.setText("(" + takeFoodWayStr + ")");
        // totalPayAmount is divided by 100 as a double, so 1250 shows as 12.5 after the label,
        // with no padding to two decimals.
        totalPay.setText("待支付￥" + order.totalPayAmount / 100d);

        // Remaining whole seconds until expiry, truncated toward zero: an expiry 125500 ms away
        // gives 125, and a time already past gives zero or less.
        long remainingTimeLong = (order.expireTime.getTime() - System.currentTimeMillis()) / 1000;
        if (remainingTimeLong > 0) {
            // The initial text is minutes and seconds without zero padding, so 125 seconds reads
            // 2:5 before init and start hand the value to the countdown view.
            remainingTime.setText((remainingTimeLong / 60) + ":" + (remainingTimeLong % 60));
            remainingTime.init("%s", remainingTimeLong);
            remainingTime.start(0);
        } else {
            remainingTime.setText("已过期");
        }

        pay.setOnClickListener(view -> {
            // Expiry is checked again at tap time because the card can stay on screen after the
            // order expires; an order that has expired since then only gets a toast.
            if (((order.expireTime.getTime() - System.currentTimeMillis()) / 1000) <= 0) {
                Utils.showToast("订单已过期");
                return;
            }

            // PayOrderPager receives the remaining time in milliseconds, measured again at the
            // tap, the amount converted by MoneyUtils.fenToYuan from its string form, and the shop
            // id as a string.
            AppContext.box.add(new PayOrderPager(
                    order.expireTime.getTime() - System.currentTimeMillis(),
                    order.shopName,
                    MoneyUtils.fenToYuan(String.valueOf(order.totalPayAmount)),
                    order.orderId,
                    String.valueOf(order.shopId),
                    false
            ));
        });
    }

    @Override
    public void getRechargeConfigSucceed(String[] channels) {
        // If the recharge config lists no usable channel, the tab labelled 充值 is removed from
        // mainTabPiece; when one channel is usable, nothing changes.
        if (!hasAvailableChannel(channels)) {
            mainTabPiece.removeModel("充值");
        }
    }

    private boolean hasAvailableChannel(String[] channels) {
        // Returns true at the first channel that is neither null nor empty. An empty array, or one
        // holding only null or empty strings, gives false. For example, the channels "", null, "x"
        // return true at the third entry.
        for (String channel : channels) {
            if (!TextUtils.isEmpty(channel)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Nothing is done when the switch config request starts; errors are handled in
     * getSwitchConfigFailed.
     */
    @Override
    public void startGetSwitchConfig() {

    }

    /**
     * Stores the config in AppContext first, because every check below and the later ads step read
     * it back from there. It then builds the tab entries and the module grid from its flags and
     * finally moves the chain on to the ads.
     */
    @Override
    public void getSwitchConfigSuccess(SwitchConfigDto config) {
        // 保存功能开关数据到AppContext
        AppContext.switchConfig.storeSwitchConfig(config);

        // The tab area shows when the stored config exists and at least one of these ten flags is
        // set, even if none of the per-tab conditions below end up adding a model.
        if (AppContext.switchConfig.getSwitchConfig() != null && (AppContext.switchConfig.getSwitchConfig().dinnerOfferEnable
                || AppContext.switchConfig.getSwitchConfig().roomsEnable
                || AppContext.switchConfig.getSwitchConfig().hostMealEnable
                || AppContext.switchConfig.getSwitchConfig().surveyEnable
                || AppContext.switchConfig.getSwitchConfig().flowEnable
                || AppContext.switchConfig.getSwitchConfig().cameraEnable
                || AppContext.switchConfig.getSwitchConfig().newsEnable
                || AppContext.switchConfig.getSwitchConfig().teamOrderEnable
                || AppContext.switchConfig.getSwitchConfig().rechargeEnable
                || AppContext.switchConfig.getSwitchConfig().reserveEnable)) {
            // 显示整个模块
            mainTabLayout.setVisibility(View.VISIBLE);

            // A new MainTabPiece is created and added each time this callback runs. Models are
            // appended to its data after it is added, which is why notifyDataSetChanged follows
            // once all of them are in.
            mainTabPiece = new MainTabPiece();
            box.add(mainTabPiece);

            // 订餐
            if (AppContext.switchConfig.getSwitchConfig().reserveEnable) {
                // Ordering tab: each tap picks the shop list gateway by newShopListEnable and runs
                // a fresh ShopListRecordsUseCase for the Reserve scene, so the list is always
                // loaded at tap time.
                mainTabPiece.data.add(new MainTabModel("订餐", R.mipmap.icon_order_meal_2, v -> {
                    ShopListRecordGateway gateway;
                    if (AppContext.switchConfig.getSwitchConfig().newShopListEnable) {
                        gateway = new HttpShopListRecordV3Gateway(ReserveScene.Reserve);
                    } else {
                        gateway = new HttpShopListRecordGateway(ReserveScene.Reserve);
                    }
                    new ShopListRecordsUseCase(
                            gateway,
                            ExecutorProvider.getInstance().networkExecutor(),
                            ExecutorProvider.getInstance().uiExecutor(),
                            new ShopListOutputPort() {
                                @Override
                                public void startRequest() {
                                }

                                @Override
                                public void getShopListSuccess(ShopListEntity orderRecords) {
                                    // A null result or an empty list does nothing. More than one
                                    // shop opens the shop list. Exactly one shop goes straight to
                                    // that shop's page, but only if it has dinner types and user
                                    // info is loaded; otherwise a toast is shown.
                                    if (orderRecords != null && orderRecords.list.size() > 0) {
                                        if (orderRecords.list.size() > 1) {
                                            AppContext.box.add(new ShopListPiece(orderRecords.list));
                                        } else {
                                            ShopDataEntity shopDataEntity = orderRecords.list.get(0);
                                            if (shopDataEntity.dinnerTypeVoList.size() == 0) {
                                                Utils.showToast("食堂暂无餐别，请重新选择食堂");
                                                return;
                                            }

                                            if (AppContext.userInfo.getUserInfo() == null) {
                                                Utils.showToast("获取用户信息失败");
                                                return;
                                            }

                                            AppContext.box.add(new BatchShopHomePager(shopDataEntity));
                                        }
                                    }
                                }

                                @Override
                                public void getShopListFailed(String errorMessage) {
                                    Utils.showToast("获取门店信息失败: " + errorMessage);
                                }

                                // These three callbacks do nothing in this flow, and startRequest
                                // above does nothing either.
                                @Override
                                public void getFuManChengShopSuccess(ShopListEntity orderRecords) {
                                }

                                @Override
                                public void getFuManChengShopFailed(String errorMessage) {
                                }

                                @Override
                                public void startGetFuManChengShop() {
                                }
                            }).toShopList(
                            "",
                            supplierId,
                            "1",
                            "",
                            "");
                }));
            }

            // 加班餐
            if (AppContext.userInfo.getUserInfo() != null && AppContext.userInfo.getUserInfo().overtimeMealEnable) {
                // The overtime meal tab depends only on the user's overtimeMealEnable, not on a
                // switch config flag, and needs user info to be loaded.
                mainTabPiece.data.add(new MainTabModel("加班餐", R.mipmap.icon_overtime_meal_2, v -> {
                    AppContext.box.add(new DynamicWebViewPager.Builder(AppContext.apiUtils.getBaseUrl() + "reserve/#/embedAppMain")
                            .webViewType("applyOverTimeMealCtr")
                            .function("goNative", new WebViewFuction() {
                                @Override
                                public void onFuctionCalled(DynamicWebViewPager pager, String params) {
                                    Map<String, String> config = new HashMap<>();
                                    config.put("token", AppContext.tokenManager.getToken());
                                    config.put("module", "applyOverTimeMealCtr");
                                    config.put("supplierCode", AppContext.userInfo.getSupplierCode());
                                    config.put("supplierId", AppContext.userInfo.getSupplierId());
                                    // Besides the supplier values, this page gets the user's
                                    // supplier user id, supplier name and user name, read from
                                    // user info when the page asks.
                                    config.put("flagSupplier", AppContext.userInfo.getUserInfo().reverseEnable?"1":"0");
                                    config.put("supplierUserId", AppContext.userInfo.getUserInfo().supplierUserId);
                                    config.put("supplierName", AppContext.userInfo.getUserInfo().supplierName);
                                    config.put("userName", AppContext.userInfo.getUserInfo().userName);
                                    config.put("orderSource", "50");
                                    pager.executeFunction("goNativePara", config);
                                }
                            })
                            .function("app_back", new WebViewFuction() {
                                @Override
                                public void onFuctionCalled(DynamicWebViewPager pager, String params) {
                                    pager.remove();
                                }
                            })
                            // token无效回调
                            .function("tokenFail", new WebViewFuction() {
                                @Override
                                public void onFuctionCalled(DynamicWebViewPager pager, String params) {
                                    AppContext.userTokenInvalidInputPort.userTokenInvalid(params);
                                }
                            })
                            // js交互失败
                            .function("jsInteractionFailed", new WebViewFuction() {
                                @Override
                                public void onFuctionCalled(DynamicWebViewPager pager, String params) {
                                    AppContext.box.add(new WebViewFailedPager("加班餐"));
                                    pager.remove();
                                }
                            })
                            .build());
                }));
            }

            // 客餐
            if (AppContext.userInfo.getUserInfo() != null && AppContext.userInfo.getUserInfo().guestMealEnable) {
                // The guest meal tab mirrors the overtime meal tab: it is gated by the user's
                // guestMealEnable and sends the same parameters under its own module name.
                mainTabPiece.data.add(new MainTabModel("客餐", R.mipmap.icon_guest_meal_2, v -> {
                    AppContext.box.add(new DynamicWebViewPager.Builder(AppContext.apiUtils.getBaseUrl() + "reserve/#/embedAppMain")
                            .webViewType("applyGuesetMealCtr")
                            .function("goNative", new WebViewFuction() {
                                @Override
                                public void onFuctionCalled(DynamicWebViewPager pager, String params) {
                                    Map<String, String> config = new HashMap<>();
                                    config.put("token", AppContext.tokenManager.getToken());
                                    config.put("module", "applyGuesetMealCtr");
                                    config.put("supplierCode", AppContext.userInfo.getSupplierCode());
                                    config.put("supplierId", AppContext.userInfo.getSupplierId());
                                    config.put("flagSupplier", AppContext.userInfo.getUserInfo().reverseEnable?"1":"0");
                                    config.put("supplierUserId", AppContext.userInfo.getUserInfo().supplierUserId);
                                    config.put("supplierName", AppContext.userInfo.getUserInfo().supplierName);
                                    config.put("userName", AppContext.userInfo.getUserInfo().userName);
                                    config.put("orderSource", "50");
                                    pager.executeFunction("goNativePara", config);
                                }
                            })
                            .function("app_back", new WebViewFuction() {
                                @Override
                                public void onFuctionCalled(DynamicWebViewPager pager, String params) {
                                    pager.remove();
                                }
                            })
                            // token无效回调
                            .function("tokenFail", new WebViewFuction() {
                                @Override
                                public void onFuctionCalled(DynamicWebViewPager pager, String params) {
                                    AppContext.userTokenInvalidInputPort.userTokenInvalid(params);
                                }
                            })
                            // js交互失败
                            .function("jsInteractionFailed", new WebViewFuction() {
                                @Override
                                public void onFuctionCalled(DynamicWebViewPager pager, String params) {
                                    AppContext.box.add(new WebViewFailedPager("客餐"));
                                    pager.remove();
                                }
                            })
                            .build());
                }));
            }

            // 报餐
            if (AppContext.switchConfig.getSwitchConfig().dinnerOfferEnable) {
                // Meal report tab: with dynamic web views the embedded page is used and the native
                // DinnerOfferPiece is its fallback; without them the native piece opens directly.
                mainTabPiece.data.add(new MainTabModel("报餐", R.mipmap.ic_meal_offer_2, v -> {
                    if (AppContext.switchConfig.getSwitchConfig().dynamicWebviewEnable) {
                        // 使用动态webview
                        AppContext.box.add(new DynamicWebViewPager.Builder(AppContext.apiUtils.getBaseUrl() + "reserve/#/embedAppMain")
                                .webViewType("reportMeal")
                                .function("goNative", new WebViewFuction() {
                                    @Override
                                    public void onFuctionCalled(DynamicWebViewPager pager, String params) {
                                        Map<String, String> config = new HashMap<>();
                                        config.put("token", AppContext.tokenManager.getToken());
                                        config.put("module", "reportMeal");
                                        config.put("supplierId", String.valueOf(AppContext.userInfo.getSupplierId()));
                                        config.put("supplierCode", AppContext.userInfo.getSupplierCode());
                                        config.put("orderSource", "50");
                                        pager.executeFunction("goNativePara", config);
                                    }
                                })
                                .function("app_back", new WebViewFuction() {
                                    @Override
                                    public void onFuctionCalled(DynamicWebViewPager pager, String params) {
                                        pager.remove();
                                    }
                                })
                                // token无效回调
                                .function("tokenFail", new WebViewFuction() {
                                    @Override
                                    public void onFuctionCalled(DynamicWebViewPager pager, String params) {
                                        AppContext.userTokenInvalidInputPort.userTokenInvalid(params);
                                    }
                                })
                                // js交互失败
                                .function("jsInteractionFailed", new WebViewFuction() {
                                    @Override
                                    public void onFuctionCalled(DynamicWebViewPager pager, String params) {
                                        // When the embedded page's bridge fails, the user still
                                        // reaches the native meal report page rather than a
                                        // failure page.
                                        AppContext.box.add(new DinnerOfferPiece(new SaveUserInfoWithSP(getContext())));
                                        pager.remove();
                                    }
                                })
                                .build());
                    } else {
                        AppContext.box.add(new DinnerOfferPiece(new SaveUserInfoWithSP(getContext())));
                    }
                }));
            }

            // 包间餐
            if (AppContext.switchConfig.getSwitchConfig().roomsEnable && AppContext.switchConfig.getSwitchConfig().dynamicWebviewEnable) {
                // roomsEnable: 操作包间（增加、删除、变更）开关
                // dynamicWebviewEnable: 使用动态webview开关
                mainTabPiece.data.add(new MainTabModel("包间餐", R.mipmap.ic_private_room_2, v -> {
                    // Unlike the meal report tab there is no native fallback here, so a bridge
                    // failure shows the generic failure page.
                    AppContext.box.add(new DynamicWebViewPager.Builder(AppContext.apiUtils.getBaseUrl() + "reserve/#/embedAppMain")
                            .webViewType("priRoomIncrease")
                            .function("goNative", new WebViewFuction() {
                                @Override
                                public void onFuctionCalled(DynamicWebViewPager pager, String params) {
                                    Map<String, String> config = new HashMap<>();
                                    config.put("token", AppContext.tokenManager.getToken());
                                    config.put("module", "priRoomIncrease");
                                    config.put("supplierId", String.valueOf(AppContext.userInfo.getSupplierId()));
                                    config.put("supplierCode", AppContext.userInfo.getSupplierCode());
                                    config.put("orderSource", "50");
                                    config.put("flagSupplier", AppContext.userInfo.getUserInfo().reverseEnable?"1":"0");
                                    pager.executeFunction("goNativePara", config);
                                }
                            })
                            .function("app_back", new WebViewFuction() {
                                @Override
                                public void onFuctionCalled(DynamicWebViewPager pager, String params) {
                                    pager.remove();
                                }
                            })
                            // token无效回调
                            .function("tokenFail", new WebViewFuction() {
                                @Override
                                public void onFuctionCalled(DynamicWebViewPager pager, String params) {
                                    AppContext.userTokenInvalidInputPort.userTokenInvalid(params);
                                }
                            })
                            // js交互失败
                            .function("jsInteractionFailed", new WebViewFuction() {
                                @Override
                                public void onFuctionCalled(DynamicWebViewPager pager, String params) {
                                    AppContext.box.add(new WebViewFailedPager("包间餐"));
                                    pager.remove();
                                }
                            })
                            .build());
                }));
            }

            // 招待餐
            if (AppContext.switchConfig.getSwitchConfig().hostMealEnable
                    && AppContext.userInfo.getUserInfo() != null
                    && AppContext.userInfo.getUserInfo().entertainEnable
                    && AppContext.switchConfig.getSwitchConfig().dynamicWebviewEnable) {
                // The host meal tab needs four things at once: the hostMealEnable flag, loaded
                // user info, the user's entertainEnable, and dynamic web views.
                mainTabPiece.data.add(new MainTabModel("招待餐", R.mipmap.ic_host_meal_2, v -> {
                    AppContext.box.add(new DynamicWebViewPager.Builder(AppContext.apiUtils.getBaseUrl() + "reserve/#/embedAppMain")
                            .webViewType("increase")
                            .function("goNative", new WebViewFuction() {
                                @Override
                                public void onFuctionCalled(DynamicWebViewPager pager, String params) {
                                    Map<String, String> config = new HashMap<>();
                                    config.put("token", AppContext.tokenManager.getToken());
                                    config.put("module", "increase");
                                    config.put("supplierId", String.valueOf(AppContext.userInfo.getSupplierId()));
                                    config.put("supplierCode", AppContext.userInfo.getSupplierCode());
                                    config.put("orderSource", "50");
                                    config.put("flagSupplier", AppContext.userInfo.getUserInfo().reverseEnable?"1":"0");
                                    pager.executeFunction("goNativePara", config);
                                }
                            })
                            .function("app_back", new WebViewFuction() {
                                @Override
                                public void onFuctionCalled(DynamicWebViewPager pager, String params) {
                                    pager.remove();
                                }
                            })
                            // token无效回调
                            .function("tokenFail", new WebViewFuction() {
                                @Override
                                public void onFuctionCalled(DynamicWebViewPager pager, String params) {
                                    AppContext.userTokenInvalidInputPort.userTokenInvalid(params);
                                }
                            })
                            // js交互失败
                            .function("jsInteractionFailed", new WebViewFuction() {
                                @Override
                                public void onFuctionCalled(DynamicWebViewPager pager, String params) {
                                    AppContext.box.add(new WebViewFailedPager("招待餐"));
                                    pager.remove();
                                }
                            })
                            .build());
                }));
            }

            // 班组订餐
            if (AppContext.switchConfig.getSwitchConfig().teamOrderEnable
                    && AppContext.switchConfig.getSwitchConfig().batchReserveEnable
                    && AppContext.userInfo.getUserInfo() != null
                    && AppContext.userInfo.getUserInfo().teamOrderEnable) {
                // The team order tab needs teamOrderEnable and batchReserveEnable in the config
                // plus the user's own teamOrderEnable. It reuses the shop list request with the
                // Group scene.
                mainTabPiece.data.add(new MainTabModel("班组订餐", R.mipmap.icon_team_order_2, v -> {
                    ShopListRecordGateway gateway;
                    if (AppContext.switchConfig.getSwitchConfig().newShopListEnable) {
                        gateway = new HttpShopListRecordV3Gateway(ReserveScene.Group);
                    } else {
                        gateway = new HttpShopListRecordGateway(ReserveScene.Group);
                    }
                    new ShopListRecordsUseCase(
                            gateway,
                            ExecutorProvider.getInstance().networkExecutor(),
                            ExecutorProvider.getInstance().uiExecutor(),
                            new ShopListOutputPort() {
                                @Override
                                public void startRequest() {

                                }

                                @Override
                                public void getShopListSuccess(ShopListEntity orderRecords) {
                                    // Only entries that are ShopDataEntity with reverseEnable set
                                    // are kept, in their original order. If none remain, or the
                                    // result is null or empty, a no-data toast is shown instead.
                                    // For example, three shops with reverseEnable false, true,
                                    // true pass the last two.
                                    if (orderRecords != null && orderRecords.list.size() > 0) {
                                        List<ShopDataEntity> shopList = new ArrayList<>();
                                        for (ViewModel vm : orderRecords.list) {
                                            if (vm instanceof ShopDataEntity) {
                                                ShopDataEntity shop = (ShopDataEntity) vm;
                                                if (shop.reverseEnable) {
                                                    shopList.add(shop);
                                                }
                                            }
                                        }
                                        if (shopList.size() == 0) {
                                            Utils.showToast("暂无数据");
                                        } else {
                                            AppContext.box.add(new TeamOrderPiece(shopList));
                                        }
                                    } else {
                                        Utils.showToast("暂无数据");
                                    }
                                }

                                @Override
                                public void getShopListFailed(String errorMessage) {
                                    Utils.showToast("获取门店信息失败: " + errorMessage);
                                }

                                @Override
                                public void getFuManChengShopSuccess(ShopListEntity orderRecords) {

                                }

                                @Override
                                public void getFuManChengShopFailed(String errorMessage) {

                                }

                                @Override
                                public void startGetFuManChengShop() {

                                }
                            }).toShopList(
                            "",
                            supplierId,
                            "1",
                            "",
                            ""
                    );
                }));
            }

            mainTabPiece.notifyDataSetChanged();

            // The recharge config is requested only inside this branch, after mainTabPiece exists,
            // because its success callback removes a tab from that piece.
            if (AppContext.switchConfig.getSwitchConfig().rechargeEnable) {
                // 判断第三方充值功能是否可用
                getRechargeConfigUseCase.getRechargeConfig();
            }
        } else {
            // With no tab flag set, the tab area is hidden and no MainTabPiece is created for this
            // config.
            mainTabLayout.setVisibility(View.GONE);
        }

        // The module grid is rebuilt from scratch on every successful switch config and handed to
        // the adapter in one call.
        List<Home2Module> moduleList = new ArrayList<>();

        // 账户充值
        if (AppContext.rechargeEnable) {
            // The recharge module depends on AppContext.rechargeEnable, not on the switch config's
            // rechargeEnable used for the tabs.
            moduleList.add(new Home2Module("账户充值", "账户余额充值", R.mipmap.icon_home2_module_recharge, R.color.home2_module_recharge_color, R.drawable.background_home2_module_recharge, v -> {
                AppContext.box.add(new MyBalanceAcountPager());
            }));
        }

        // 人脸录入
        boolean faceCollectionSwitch ;
        // With no medium config, photoCollectionEnable cannot be read, so the face module is not
        // blocked by that switch.
        if ( AppContext.userInfo.getMediumConfig()==null) {
            faceCollectionSwitch = true;
        }else {
            faceCollectionSwitch = AppContext.userInfo.getMediumConfig().photoCollectionEnable;
        }
        // The face checks read the user info saved through SaveUserInfoWithSP, while the supplier
        // branch below also requires AppContext user info to be present.
        UserInfoEntity userInfoEntity = new SaveUserInfoWithSP(getContext()).getUserInfo();
        // Java binds && tighter than ||, so the version part reads: code below
        // SWITCH_VERSION_CODE_SUPPLIERS, or code at or above it with user info loaded and
        // supplierYuanIs set. A faceVersion of 4 or 0, or a false face switch, rules the module
        // out in every case.
        if (userInfoEntity.faceVersion != 4
                && userInfoEntity.faceVersion != 0
                && faceCollectionSwitch
                && (AppContext.switchConfig.getSwitchConfig().module.version.code < SwitchConfigDto.SWITCH_VERSION_CODE_SUPPLIERS ||
                AppContext.switchConfig.getSwitchConfig().module.version.code >= SwitchConfigDto.SWITCH_VERSION_CODE_SUPPLIERS &&
                        AppContext.userInfo.getUserInfo() != null &&
                        userInfoEntity.supplierYuanIs)) {
            // 首页显示人脸录入模块的情况：
            // 1、功能新版升级（switchConfig.module.version.code >= SwitchConfigDto.SWITCH_VERSION_CODE_SUPPLIERS）且门店支持人脸功能
            // 2、功能旧版升级（switchConfig.module.version.code < SwitchConfigDto.SWITCH_VERSION_CODE_SUPPLIERS）

            moduleList.add(new Home2Module("人脸录入", "用于人脸消费", R.mipmap.icon_home2_module_face_collection, R.color.home2_module_face_collection_color, R.drawable.background_home2_module_face_collection, v -> {
                AppContext.box.add(new FaceCollectionPager());
            }));

        }

        // 营养卫士
        if (AppContext.switchConfig.getSwitchConfig().nutritionEnable) {
            // Nutrition module: the tap checks hasHealthInfo at that moment, so a user who fills
            // in health info later goes to the analysis page on the next tap.
            moduleList.add(new Home2Module("营养卫士", "营养健康分析", R.mipmap.icon_home2_module_nutrition, R.color.home2_module_nutrition_color, R.drawable.background_home2_module_nutrition, v -> {
                // 已填写健康信息则进入营养分析页面，否则先去填写健康信息
                if (AppContext.userInfo.getUserInfo().hasHealthInfo) {
                    // This page sets no webViewType and registers no jsInteractionFailed handler,
                    // unlike the other embedded pages built here.
                    AppContext.box.add(new DynamicWebViewPager.Builder(AppContext.apiUtils.getBaseUrl() + "reserve/#/embedAppMain")
                            .function("goNative", new WebViewFuction() {
                                @Override
                                public void onFuctionCalled(DynamicWebViewPager pager, String params) {
                                    // 给html传递参数
                                    Map<String, String> map = new HashMap<>();
                                    map.put("token", AppContext.tokenManager.getToken());
                                    map.put("module", "nutritionCtr");
                                    map.put("supplierCode", AppContext.userInfo.getSupplierCode());
                                    pager.executeFunction("goNativePara", map);
                                }
                            })
                            .function("app_back", new WebViewFuction() {
                                @Override
                                public void onFuctionCalled(DynamicWebViewPager pager, String params) {
                                    pager.remove();
                                }
                            })
                            .function("tokenFail", new WebViewFuction() {
                                @Override
                                public void onFuctionCalled(DynamicWebViewPager pager, String params) {
                                    AppContext.userTokenInvalidInputPort.userTokenInvalid(params);
                                }
                            })
                            .build());
                } else {
                    AppContext.box.add(new GoToHealthInfoPiece());
                }
            }));
        }

        // 问卷调查
        if (AppContext.switchConfig.getSwitchConfig().surveyEnable && AppContext.switchConfig.getSwitchConfig().dynamicWebviewEnable) {
            // The survey module needs both surveyEnable and dynamicWebviewEnable, because it opens
            // only as an embedded page.
            moduleList.add(new Home2Module("问卷调查", "用户满意度调查", R.mipmap.icon_home2_module_questionnaire, R.color.home2_module_questionnaire_color, R.drawable.background_home2_module_questionnaire, v -> {
                // 使用动态webview
                AppContext.box.add(new DynamicWebViewPager.Builder(AppContext.apiUtils.getBaseUrl() + "reserve/#/embedAppMain")
                        .webViewType("questionList")
                        .function("goNative", new WebViewFuction() {
                            @Override
                            public void onFuctionCalled(DynamicWebViewPager pager, String params) {
                                // 给html传递参数
                                Map<String, String> map = new HashMap<>();
                                map.put("token", AppContext.tokenManager.getToken());
                                map.put("module", "questionList");
                                map.put("supplierCode", AppContext.userInfo.getSupplierCode());
                                map.put("orderSource", "50");
                                pager.executeFunction("goNativePara", map);
                            }
                        })
                        .function("app_back", new WebViewFuction() {
                            @Override
                            public void onFuctionCalled(DynamicWebViewPager pager, String params) {
                                pager.remove();
                            }
                        })
                        .function("tokenFail", new WebViewFuction() {
                            @Override
                            public void onFuctionCalled(DynamicWebViewPager pager, String params) {
                                AppContext.userTokenInvalidInputPort.userTokenInvalid(params);
                            }
                        })
                        // js交互失败
                        .function("jsInteractionFailed", new WebViewFuction() {
                            @Override
                            public void onFuctionCalled(DynamicWebViewPager pager, String params) {
                                AppContext.box.add(new WebViewFailedPager("问卷调查"));
                                pager.remove();
                            }
                        })
                        .build());
            }));
        }

        // 客流统计
        if (AppContext.switchConfig.getSwitchConfig().flowEnable && AppContext.switchConfig.getSwitchConfig().dynamicWebviewEnable) {
            // The customer flow module has the same conditions and bridge as the survey module but
            // uses the monitoring type; its failure page title differs from the module label.
            moduleList.add(new Home2Module("客流统计", "查看各区域客流", R.mipmap.icon_home2_module_flow, R.color.home2_module_flow_color, R.drawable.background_home2_module_flow, v -> {
                // 使用动态webview
                AppContext.box.add(new DynamicWebViewPager.Builder(AppContext.apiUtils.getBaseUrl() + "reserve/#/embedAppMain")
                        .webViewType("monitoring")
                        .function("goNative", new WebViewFuction() {
                            @Override
                            public void onFuctionCalled(DynamicWebViewPager pager, String params) {
                                // 给html传递参数
                                Map<String, String> map = new HashMap<>();
                                map.put("token", AppContext.tokenManager.getToken());
                                map.put("module", "monitoring");
                                map.put("supplierCode", AppContext.userInfo.getSupplierCode());
                                map.put("orderSource", "50");
                                pager.executeFunction("goNativePara", map);
                            }
                        })
                        .function("app_back", new WebViewFuction() {
                            @Override
                            public void onFuctionCalled(DynamicWebViewPager pager, String params) {
                                pager.remove();
                            }
                        })
                        .function("tokenFail", new WebViewFuction() {
                            @Override
                            public void onFuctionCalled(DynamicWebViewPager pager, String params) {
                                AppContext.userTokenInvalidInputPort.userTokenInvalid(params);
                            }
                        })
                        // js交互失败
                        .function("jsInteractionFailed", new WebViewFuction() {
                            @Override
                            public void onFuctionCalled(DynamicWebViewPager pager, String params) {
                                AppContext.box.add(new WebViewFailedPager("客流量"));
                                pager.remove();
                            }
                        })
                        .build());
            }));
        }

        // 明厨亮灶
        if (AppContext.switchConfig.getSwitchConfig().cameraEnable) {
            // The kitchen camera module opens a native list page and needs only cameraEnable.
            moduleList.add(new Home2Module("明厨亮灶", "实时视频监控", R.mipmap.icon_home2_module_monitor, R.color.home2_module_monitor_color, R.drawable.background_home2_module_monitor, v -> {
                AppContext.box.add(new KitchenCamera3ListPager());
            }));
        }

        // Replaces whatever modules the adapter held before, so a module whose flag was turned off
        // disappears when a new config arrives.
        adapter.setData(moduleList);

        // 获取顶部广告数据
        handler.sendEmptyMessage(GET_CAROUSEL_ADS);
    }

    /**
     * Shows the error only on the first failure, then retries. Because requestTime++ compares the
     * old value, the first four failures each retry and the fifth gives up. That makes one request
     * plus four retries before the chain moves on to the ads step without a fresh config.
     */
    @Override
    public void getSwitchConfigFailed(String errorMessage) {
        // 请求时提示，且只提示一次
        if (requestTime == 0) {
            Utils.showToast(errorMessage);
        }

        // Trace: failures that see requestTime 0, 1, 2 and 3 retry, leaving it at 4; the next
        // failure sees 4, which is above 3, so it posts GET_CAROUSEL_ADS instead.
        if (requestTime++ <= 3) {
            // 尝试4次
            switchConfigUseCase.toGetSwitchConfig(AppContext.userInfo.getSupplierCode());
        } else {
            // 尝试请求超次，解除等待
            handler.sendEmptyMessage(GET_CAROUSEL_ADS);
        }
    }

    /**
     * Medium success and failure both continue to the user info step, so a failed medium request
     * does not stall the home page.
     */
    @Override
    public void getMediumSuccess() {
        // 更新用户数据
        handler.sendEmptyMessage(UPDATE_USER_INFO);
    }

    @Override
    public void getMediumFailed(String reason) {
        // 更新用户数据
        handler.sendEmptyMessage(UPDATE_USER_INFO);
    }

    /**
     * Moves on to the switch config and refreshes the greeting with the user name just loaded.
     */
    @Override
    public void getUserInfoSuccess() {
        // 获取功能开关配置数据
        handler.sendEmptyMessage(GET_SWITCH_CONFIG);

        updateGreeting();
    }

    /**
     * greeting is null until onCreateView has looked it up, and the check skips the update in that
     * case. Without a user name, only the meal greeting is shown; with one, the meal greeting is
     * followed by the name.
     */
    private void updateGreeting() {
        if (greeting != null) {
            if (TextUtils.isEmpty(AppContext.userInfo.getUserInfo().userName)) {
                greeting.setText(String.format("%s好", DateTool.getMealGreeting()));
            } else {
                greeting.setText(String.format("%s好: %s", DateTool.getMealGreeting(), AppContext.userInfo.getUserInfo().userName));
            }
        }
    }

    /**
     * A failed user info request still goes on to the switch config, using whatever user info
     * AppContext already holds.
     */
    @Override
    public void getUserInfoFailed(String reason) {
        // 获取功能开关配置数据
        handler.sendEmptyMessage(GET_SWITCH_CONFIG);
    }

    @Override
    public void getNoticeSucceed(NoticeDtos noticeDtos) {
        // A null response or an empty list hides the announcement bar. Otherwise noticeList and
        // the text list are both built from the response in the same order, keeping click
        // positions aligned.
        if (null != noticeDtos) {
            // Cleared before the list check, so an empty response also drops the earlier notices.
            this.noticeList.clear();
            if (noticeDtos.list == null || noticeDtos.list.size() == 0) {
                announcementLayout.setVisibility(View.GONE);
            } else {
                ArrayList<String> textList = new ArrayList<>();
                this.noticeList.addAll(noticeDtos.list);
                for (NoticeDto noticeDto : noticeDtos.list) {
                    textList.add(noticeDto.noticeName);
                }
                announcement.setTextList(textList);
                announcementLayout.setVisibility(View.VISIBLE);
            }
        } else {
            announcementLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void getNoticeFailed(String reason) {
        // On failure the bar is hidden, while noticeList keeps any notices from an earlier
        // success.
        announcementLayout.setVisibility(View.GONE);
    }

    @Override
    public void toStartGetUserCode() {
        // The dialog stays on screen until getUserCodeSuccess or getUserCodeFailed removes it.
        AppContext.box.add(loading);
    }

    @Override
    public void getUserCodeSuccess(String userCode) {
        // The loading dialog is removed before the QR code page is added, so the dialog does not
        // cover the code.
        AppContext.box.remove(loading);

        AppContext.box.add(new QrCodeUtil(userCode));
    }

    @Override
    public void getUserCodeFailed() {
        AppContext.box.remove(loading);

        // The failure callback carries no message, so the text comes from the gateway kept as a
        // field.
        Utils.showToast(mCodeGateway.getErrorMessage());
    }

    /**
     * Nothing is done when a request starts; the loading dialog for the user code request is shown
     * in toStartGetUserCode instead.
     */
    @Override
    public void startRequesting() {

    }
}
