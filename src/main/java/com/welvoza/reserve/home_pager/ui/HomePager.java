/*
 * Drives the home screen: a sortable, refreshable list of shops with per-shop scores, an optional
 * ad carousel, a grid of feature tabs chosen by the server's switch config, and a pending-order
 * card pinned to the top of the list. Startup is a chain run on the main-thread handler: update
 * the medium, then the user info, then fetch the switch config, whose success or failure callback
 * creates the shop-list use case and issues the first list request. Each call to a use case comes
 * back through one of the output-port or view callbacks this class implements. Those callbacks
 * share the adapter's list, where position 0 may hold an unfinished order that refreshes keep.
 */
package com.welvoza.reserve.home_pager.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.dinner_offer.ui.DinnerOfferPiece;
import com.welvoza.reserve.get_score.get_dish_month.gateway.HttpGetShopScoreGateway;
import com.welvoza.reserve.get_score.get_dish_month.gateway.dto.ShopScoreDto;
import com.welvoza.reserve.get_score.get_dish_month.interactor.GetShopScoreUseCase;
import com.welvoza.reserve.get_score.get_dish_month.ui.GetShopScorePresenter;
import com.welvoza.reserve.get_score.get_dish_month.ui.GetShopScoreView;
import com.welvoza.reserve.home_pager.entity.ReserveScene;
import com.welvoza.reserve.home_pager.entity.ShopDataEntity;
import com.welvoza.reserve.home_pager.entity.ShopListEntity;
import com.welvoza.reserve.home_pager.entity.UnDoneOrderEntity;
import com.welvoza.reserve.home_pager.get_carousel_ads.gateway.HttpGetCarouselAdsGateway;
import com.welvoza.reserve.home_pager.get_carousel_ads.gateway.dto.AdvertDto;
import com.welvoza.reserve.home_pager.get_carousel_ads.interactor.GetCarouselAdsUseCase;
import com.welvoza.reserve.home_pager.get_carousel_ads.ui.GetCarouselAdsPresenter;
import com.welvoza.reserve.home_pager.get_carousel_ads.ui.GetCarouselAdsView;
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
import com.welvoza.reserve.home_pager.ui.adapter.CustomLinearLayoutManager;
import com.welvoza.reserve.home_pager.ui.adapter.HomeShopAdapter;
import com.welvoza.reserve.home_pager.ui.adapter_banner.HomeBannerAdapter;
import com.welvoza.reserve.kitchen_stove.ui.KitchenCamera3ListPager;
import com.welvoza.reserve.login_pager.utils.SaveUserInfoWithSP;
import com.welvoza.reserve.main.EmptyLayoutViewModel;
import com.welvoza.reserve.main.ViewModel;
import com.welvoza.reserve.main_pager.adapter.MainTabModel;
import com.welvoza.reserve.medium_manager.MediumManager;
import com.welvoza.reserve.medium_manager.interactor.MediumOutputPort;
import com.welvoza.reserve.setting_pager.ui.MyBalanceAcountPager;
import com.welvoza.reserve.switch_config.dto.SwitchConfigDto;
import com.welvoza.reserve.switch_config.gateway.HttpGetSwitchConfigGateway;
import com.welvoza.reserve.switch_config.interactor.GetSwitchConfigOutputPort;
import com.welvoza.reserve.switch_config.interactor.GetSwitchConfigUseCase;
import com.welvoza.reserve.team_order.TeamOrderPiece;
import com.welvoza.reserve.userinfo_manager.UserInfoManager;
import com.welvoza.reserve.userinfo_manager.interactor.UserInfoOutputPort;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.view.DefaultGuiBackgroundProvider;
import com.welvoza.reserve.view.loading.LoadingDialog;
import com.welvoza.reserve.webview.DynamicWebViewPager;
import com.welvoza.reserve.webview.WebViewFailedPager;
import com.welvoza.reserve.webview.WebViewFuction;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.syvotro.android.block.Box;
import com.syvotro.android.block.GuiSubBoxDelegate;
import com.syvotro.android.block.gui.GuiPiece;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Each implemented interface is a callback target. The use cases built below call back into this
 * single object, so every result for shop lists, undone orders, switch config, recharge config,
 * scores, user info, medium and ads lands here.
 */
public class HomePager extends GuiPiece implements ShopListOutputPort, GetUndoneOrderView, GetSwitchConfigOutputPort,
        GetRechargeConfigView, GetShopScoreView, UserInfoOutputPort, MediumOutputPort, GetCarouselAdsView {
    /**
     * Message codes for the handler below. Each one starts one step of the startup chain or one
     * background fetch, and the handler maps each code to a single call.
     */
    private static final int UPDATE_USER_INFO = 0;
    private static final int UPDATE_MEDIUM = 1;
    private static final int GET_UNDONE_ORDER = 2;
    private static final int GET_SWITCH_CONFIG = 3;
    private static final int GET_CAROUSEL_ADS = 4;

    /**
     * Sort type for the shop list, set to 1 or 2 by the radio group. It is always sent to the use
     * case as a string, so type 2 becomes "2".
     */
    private int type = 1;

    private RecyclerView mRecyclerView;
    private HomeShopAdapter mAdapter;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Built by initShopListRecordsUseCase only after the switch config callback. It picks either
     * the V3 or the older gateway from newShopListEnable.
     */
    private ShopListRecordGateway mGateway;
    /**
     * Stays null until the first switch-config callback runs. This is why the refresh, load-more
     * and sort listeners check it before calling toShopList.
     */
    private ShopListRecordsUseCase mUseCase;
    /**
     * Starts true and is set to false by getShopListSuccess on both the non-empty and the empty
     * result. Nothing in this class sets it back to true.
     */
    private boolean hasNextPage = true;
    /**
     * Read once from shared preferences in onCreateView. It is passed unchanged to every
     * toShopList call, including the team-order lookup.
     */
    private String supplierId;
    private FrameLayout mainTabLayout;
    private Banner adLayout;
    private SaveUserInfoWithSP mSaveUserInfo;
    private MainTabPiece mainTabPiece;
    /**
     * Sub-box registered in the constructor for the top tab container. getSwitchConfigSuccess adds
     * the MainTabPiece to it, so the box has to exist before that callback runs.
     */
    private Box box;
    /**
     * Holds only the most recent dialog added by startGetFuManChengShop. The success and failure
     * callbacks remove this one instance from AppContext.box.
     */
    private LoadingDialog loadingDialog;
    /**
     * Optional listener told when host meals, private rooms or messages become available. Every
     * call to it is guarded against null, so it works if it is never set.
     */
    private OnModelChangeListener onModelChangeListener;
    private GetUndoneOrderUseCase getUndoneOrderUseCase;
    private GetSwitchConfigUseCase switchConfigUseCase;
    private GetRechargeConfigUseCase getRechargeConfigUseCase;
    private GetShopScoreUseCase getShopScoreUseCase;
    private GetCarouselAdsUseCase getCarouselAdsUseCase;
    private AppBarLayout appBarLayout;
    private View recyclerCover;

    /**
     * Bound to the main looper, so every step it dispatches, and every use-case call those steps
     * start, begins on the UI thread even when it was posted from a callback. Sending one message
     * per step keeps the startup order of medium, then user info, then switch config, whichever
     * thread reported the previous step.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Each case starts one request. Its result comes back through this class's callbacks,
            // which post the next code in the chain: UPDATE_MEDIUM leads to UPDATE_USER_INFO,
            // which leads to GET_SWITCH_CONFIG.
            switch (msg.what) {
                case UPDATE_USER_INFO:
                    new UserInfoManager(HomePager.this).updateUserInfo();
                    break;
                case UPDATE_MEDIUM:
                    new MediumManager(HomePager.this).updateMedium();
                    break;
                case GET_UNDONE_ORDER:
                    getUndoneOrderUseCase.getUndoneOrder();
                    break;
                case GET_SWITCH_CONFIG:
                    switchConfigUseCase.toGetSwitchConfig(AppContext.userInfo.getSupplierCode());
                    break;
                case GET_CAROUSEL_ADS:
                    getCarouselAdsUseCase.getCarouselAds();
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage. That method is the
            // default no-op here, because only this callback is supplied.
            return false;
        }
    });


    /**
     * Registers the top-tab sub-box before any view exists. The framework calls onBoxCreated
     * later, and only then is the box field set.
     */
    public HomePager() {
        addSubBox("main_top_tab_layout", new GuiSubBoxDelegate(R.id.pager_main_top_tab_layout) {
            @Override
            public void onBoxCreated(Box box) {
                super.onBoxCreated(box);
                // Keeps the created box so getSwitchConfigSuccess can later add the MainTabPiece
                // into this container.
                HomePager.this.box = box;
                box.setBackgroundProvider(new DefaultGuiBackgroundProvider());
            }
        });
    }

    /**
     * Order matters here. The preferences and supplierId come first because the list requests use
     * them. The use cases are created next, and UPDATE_MEDIUM is posted last, so every use case
     * already exists when the startup chain reaches its callbacks.
     */
    @Override
    public void onCreateView(ViewGroup group, Context context) {
        super.onCreateView(group, context);
        mSaveUserInfo = new SaveUserInfoWithSP(getContext());
        supplierId = mSaveUserInfo.getSupplierId();
        // The undone-order use case is built before initView. The GET_UNDONE_ORDER message
        // scheduled by onShown calls it with no null check.
        initeNet();
        initView(view);
        // The switch-config use case takes this page as its output port directly, with no
        // presenter or executors. The calls come back to getSwitchConfigSuccess and
        // getSwitchConfigFailed.
        switchConfigUseCase = new GetSwitchConfigUseCase(new HttpGetSwitchConfigGateway(), this);
        // The recharge, score and ad use cases share one pattern: an HTTP gateway, the network
        // executor for the call, the UI executor for delivery, and a presenter that forwards to
        // this page's view methods.
        getRechargeConfigUseCase = new GetRechargeConfigUseCase(
                new HttpGetRechargeConfigGateway(),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                new GetRechargeConfigPresenter(this)
        );
        getShopScoreUseCase = new GetShopScoreUseCase(
                new HttpGetShopScoreGateway(),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                new GetShopScorePresenter(this)
        );
        getCarouselAdsUseCase = new GetCarouselAdsUseCase(
                new HttpGetCarouselAdsGateway(),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                new GetCarouselAdsPresenter(this)
        );
        // With a delay of 0 the message still goes through the main queue, so the medium update
        // starts only after onCreateView has returned and the whole view is wired up.
        handler.sendEmptyMessageDelayed(UPDATE_MEDIUM, 0);
    }

    @Override
    public int layout() {
        return R.layout.pager_home;
    }

    /**
     * Runs each time the page is shown. It schedules a fresh undone-order fetch 1300 ms later, so
     * coming back to the page re-checks for a pending order.
     */
    @Override
    public void onShown() {
        super.onShown();
        handler.sendEmptyMessageDelayed(GET_UNDONE_ORDER, 1300);
    }

    /**
     * 初始化网络请求
     */
    private void initeNet() {
        // Both executors come from the shared ExecutorProvider singleton. The presenter wraps this
        // page, so results reach getUndoneOrderSucceed.
        ExecutorService networkExecutor = ExecutorProvider.getInstance().networkExecutor();
        Executor uiExecutor = ExecutorProvider.getInstance().uiExecutor();
        getUndoneOrderUseCase = new GetUndoneOrderUseCase(new HttpGetUndoneOrderGateway(), networkExecutor, uiExecutor,
                new GetUndoneOrderPresenter(this));
    }

    /**
     * 初始化View
     *
     * @param view
     */
    private void initView(View view) {
        // Changing the sort button resets the list and reloads it with the new type; see
        // checkedChangeListener.
        RadioGroup mRadioGroup = (RadioGroup) findViewById(R.id.rg_home_sort);
        mRadioGroup.setOnCheckedChangeListener(checkedChangeListener);
        mainTabLayout = view.findViewById(R.id.pager_main_top_tab_layout);
        adLayout = view.findViewById(R.id.pager_main_ad_layout);

        appBarLayout = view.findViewById(R.id.pager_main_top_bar_layout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                appBarLayout.getTotalScrollRange();
                Math.abs(verticalOffset);
            }
        });

        // The adapter's public list and scoreMap are changed directly by this class, and it calls
        // the notify methods itself after each change.
        mAdapter = new HomeShopAdapter(getContext());
        mRefreshLayout = view.findViewById(R.id.smart_layout);
        // autoRefresh starts the refresh listener below. If that runs before any switch config has
        // arrived, mUseCase is still null, so the listener only clears the list, and the first
        // real request comes from the switch-config callback.
        mRefreshLayout.autoRefresh();
        // Load-more reissues the same request as a refresh, with no page argument. Once
        // hasNextPage is false, a pull only shows the "no more data" toast and stops the load-more
        // animation.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (!hasNextPage) {
                    Utils.showToast("没有更多数据了");
                    mRefreshLayout.finishLoadMore();
                } else {
                    if (mUseCase != null) {
                        mUseCase.toShopList("", supplierId, String.valueOf(type), "", "");
                    }
                }
            }
        });
        // A pull-to-refresh keeps a pending order at position 0 only if it has not expired. It
        // then drops every other row and asks for the shop list again with the current sort type.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Only position 0 is checked, because getUndoneOrderSucceed always inserts the
                // pending order there.
                UnDoneOrderEntity undoneOrder = null;
                if (mAdapter.list.size() > 0 && mAdapter.list.get(0) instanceof UnDoneOrderEntity) {
                    undoneOrder = (UnDoneOrderEntity) mAdapter.list.get(0);
                }
                mAdapter.list.clear();
                if (null != undoneOrder && !undoneOrder.isExpire()) {
                    mAdapter.list.add(undoneOrder);
                }
                // The list is cleared and redrawn before the request goes out, so an empty list
                // shows while the data is loading.
                mAdapter.notifyDataSetChanged();
                if (mUseCase != null) {
                    mUseCase.toShopList("", supplierId, String.valueOf(type), "", "");
                }
            }
        });
        // CustomLinearLayoutManager is set to vertical after it is attached, and the adapter is
        // attached last.
        mRecyclerView = view.findViewById(R.id.recycler_view);
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Maps the checked radio id to the sort type. Any other id leaves type unchanged, and the list
     * is still reset and reloaded with that value.
     */
    RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            switch (i) {
                case R.id.home_radio_sortType1:
                    type = 1;
                    break;
                case R.id.home_radio_sortType2:
                    type = 2;
                    break;
            }
            // Same keep-the-pending-order reset as the refresh listener. The reload then uses the
            // new sort type, for example "2" after the second button is picked.
            UnDoneOrderEntity undoneOrder = null;
            if (mAdapter.list.size() > 0 && mAdapter.list.get(0) instanceof UnDoneOrderEntity) {
                undoneOrder = (UnDoneOrderEntity) mAdapter.list.get(0);
            }
            mAdapter.list.clear();
            if (null != undoneOrder && !undoneOrder.isExpire()) {
                mAdapter.list.add(undoneOrder);
            }
            mAdapter.notifyDataSetChanged();
            if (mUseCase != null) {
                mUseCase.toShopList("", supplierId, String.valueOf(type), "", "");
            }
        }
    };

    /**
     * Three outcomes. A non-empty result replaces the rows below a kept pending order. An empty
     * result only shows a toast and leaves the current rows. A null result shows the load-failure
     * toast. Both refresh and load-more animations are stopped at the end whatever the outcome.
     */
    @Override
    public void getShopListSuccess(ShopListEntity model) {
        if (model != null && model.list.size() > 0) {
            // Any non-empty page marks the list as complete, so later load-more pulls only show
            // the toast.
            hasNextPage = false;
            UnDoneOrderEntity undoneOrder = null;
            if (mAdapter.list.size() > 0 && mAdapter.list.get(0) instanceof UnDoneOrderEntity) {
                undoneOrder = (UnDoneOrderEntity) mAdapter.list.get(0);
            }
            mAdapter.list.clear();
            if (null != undoneOrder && !undoneOrder.isExpire()) {
                mAdapter.list.add(undoneOrder);
            }
            // Shop rows are appended after the pending order, so position 0 stays reserved for it.
            mAdapter.list.addAll(model.list);
            // Scores are fetched in a second request after the rows are in place.
            // getShopScoreSucceed then fills the adapter's scoreMap and redraws.
            getShopListScore(model);
        } else if (model != null && model.list.size() == 0) {
            Utils.showToast("没有更多数据了");
            hasNextPage = false;
        } else {
            Utils.showToast("数据加载失败");
        }
        // The placeholder row is added only when nothing at all is left. An unexpired pending
        // order counts as a row, so with one the empty layout is not shown.
        if (mAdapter.list.size() == 0) {
            mAdapter.list.add(new EmptyLayoutViewModel("暂无数据", R.mipmap.ic_order_empty));
        }
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
    }

    /**
     * Builds the comma-joined id list for the score request. The HashSet drops duplicate ids and
     * null entries are skipped. For ids 12, 7 and 12 the set is {12, 7} and the string is "12,7,"
     * or "7,12,", ending with a comma, in whatever order the set iterates.
     */
    private void getShopListScore(ShopListEntity model) {
        if (model != null) {
            if (model.list.size() > 0) {
                Set<String> shopIds = new HashSet<>();
                for (ShopDataEntity shopData: model.list) {
                    if (null != shopData) {
                        shopIds.add(String.valueOf(shopData.shopId));
                    }
                }
                if (shopIds.size() > 0) {
                    StringBuffer shopIdStr = new StringBuffer();
                    for (String shopId : shopIds) {
                        shopIdStr.append(shopId + ",");
                    }
                    // No score request is sent when no non-null shop was found.
                    getShopScoreUseCase.getShopScore(shopIdStr.toString());
                }
            }
        }
    }

    /**
     * The rows are left untouched on failure. Only the message is shown and both loading
     * animations are stopped.
     */
    @Override
    public void getShopListFailed(String msg) {
        Utils.showToast(msg);
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    /**
     * Shows a loading dialog before the shop lookup for the "福利商城" tab. Each call creates a new
     * dialog and overwrites the loadingDialog field.
     */
    @Override
    public void startGetFuManChengShop() {
        //进入福利商城前，展示加载框
        loadingDialog = new LoadingDialog();
        AppContext.box.add(loadingDialog);
    }

    /**
     * Opens the embedded web page for the first shop returned. When the list is empty it shows a
     * toast instead.
     */
    @Override
    public void getFuManChengShopSuccess(ShopListEntity model) {
        //对接新的web
        if (loadingDialog != null) {
            AppContext.box.remove(loadingDialog);
        }
        if (model != null && model.list != null && model.list.size() > 0) {
            // Web pages are driven by named JS callbacks. "goNative" is answered by running
            // "goNativePara" with a parameter map, "app_back" closes the page, "tokenFail" passes
            // its parameter to the app-wide token-invalid handler, and "jsInteractionFailed" opens
            // a fallback page and closes this one.
            DynamicWebViewPager pager = new DynamicWebViewPager.Builder(AppContext.apiUtils.getBaseUrl() + "reserve/#/embedAppMain")
                    .webViewType("retailMainCtr")
                    .function("goNative", new WebViewFuction() {
                        @Override
                        public void onFuctionCalled(DynamicWebViewPager pager, String parameter) {
                            // The map is rebuilt on each goNative call, so it reads the token and
                            // user info at that moment, not when the page was opened.
                            Map<String, String> paramsMap = new HashMap<>();
                            paramsMap.put("token", AppContext.tokenManager.getToken());
                            paramsMap.put("module", "retailMainCtr");
                            paramsMap.put("supplierId", String.valueOf(AppContext.userInfo.getSupplierId()));
                            paramsMap.put("supplierCode", AppContext.userInfo.getSupplierCode());
                            paramsMap.put("orderSource", "50");
                            paramsMap.put("flagSupplier", AppContext.userInfo.getUserInfo().reverseEnable ? "1" : "0");
                            // The shop id and name come from the first entry of the model captured
                            // when the page was built.
                            paramsMap.put("shopId", String.valueOf(model.list.get(0).shopId));
                            paramsMap.put("shopName", model.list.get(0).shopName);
                            pager.executeFunction("goNativePara", paramsMap);
                        }
                    })
                    .function("app_back", new WebViewFuction() {
                        @Override
                        public void onFuctionCalled(DynamicWebViewPager pager, String parameter) {
                            pager.remove();
                        }
                    })
                    .function("tokenFail", new WebViewFuction() {
                        @Override
                        public void onFuctionCalled(DynamicWebViewPager pager, String parameter) {
                            AppContext.userTokenInvalidInputPort.userTokenInvalid(parameter);
                        }
                    })
                    .function("jsInteractionFailed", new WebViewFuction() {
                        @Override
                        public void onFuctionCalled(DynamicWebViewPager pager, String parameter) {
                            // The fallback page opens before this web page is removed, so the
                            // screen switches straight to it.
                            AppContext.box.add(new WebViewFailedPager("福利商城"));
                            pager.remove();
                        }
                    })
                    .build();
            AppContext.box.add(pager);
        } else {
            Utils.showToast("当前没有配置福利商城");
        }
    }

    /**
     * Removes the dialog added in startGetFuManChengShop, then shows the failure message.
     */
    @Override
    public void getFuManChengShopFailed(String msg) {
        if (loadingDialog != null) {
            AppContext.box.remove(loadingDialog);
        }
        Utils.showToast(msg);
    }

    /**
     * Left empty, so the presenters' loading calls have no visible effect here. Progress is shown
     * only by the refresh layout and the welfare-mall dialog.
     */
    @Override
    public void showLoading(String message) {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Presenters send every error to this one method, and it shows each one as a toast.
     */
    @Override
    public void showErrorMessage(String error) {
        Utils.showToast(error);
    }

    /**
     * Builds a new banner adapter for each result. Clicks are routed by the advert's type and URL
     * in the listener below.
     */
    @Override
    public void getCarouselAdsSucceed(List<AdvertDto> advertList) {
        HomeBannerAdapter bannerAdapter = new HomeBannerAdapter(advertList);
        bannerAdapter.setOnBannerListener(new OnBannerListener<AdvertDto>() {
            @Override
            public void OnBannerClick(AdvertDto data, int position) {
                // Click routing. A type of 0 or below does nothing. Any positive type with a
                // non-empty dataUrl opens that URL directly. A type from 1 to 49 with no URL opens
                // the embedded page. A type of 50 or more with no URL does nothing. For example,
                // type 3 without a URL opens the embedded page, while type 60 without one is
                // ignored.
                if (data.advertType > 0) {
                    if (!TextUtils.isEmpty(data.dataUrl)) {
                        DynamicWebViewPager pager = new DynamicWebViewPager.Builder(data.dataUrl)
                                .webViewType("customUrl")
                                .build();
                        AppContext.box.add(pager);
                    } else {
                        if (data.advertType < 50) {
                            // The embedded page gets the whole advert record through goNativePara,
                            // plus the user's token and supplier fields. The closure holds the
                            // clicked advert, so later callbacks reuse it.
                            DynamicWebViewPager pager = new DynamicWebViewPager.Builder(AppContext.apiUtils.getBaseUrl() + "reserve/#/embedAppMain")
                                    .webViewType("fulishangcheng")
                                    .function("goNative", new WebViewFuction() {
                                        @Override
                                        public void onFuctionCalled(DynamicWebViewPager pager, String parameter) {
                                            Map<String, String> paramsMap = new HashMap<>();
                                            paramsMap.put("token", AppContext.tokenManager.getToken());
                                            paramsMap.put("supplierId", AppContext.userInfo.getSupplierId());
                                            paramsMap.put("supplierCode", AppContext.userInfo.getSupplierCode());
                                            paramsMap.put("orderSource", "50");
                                            paramsMap.put("flagSupplier", AppContext.userInfo.getUserInfo().reverseEnable ? "1" : "0");

                                            paramsMap.put("advertId", String.valueOf(data.advertId));
                                            paramsMap.put("advertStatus", String.valueOf(data.advertStatus));
                                            paramsMap.put("advertType", String.valueOf(data.advertType));
                                            paramsMap.put("advertName", data.advertName);
                                            paramsMap.put("picUrl", data.picUrl);
                                            paramsMap.put("dataId", data.dataId);
                                            paramsMap.put("dataUrl", data.dataUrl);
                                            paramsMap.put("createTime", String.valueOf(data.createTime));
                                            paramsMap.put("updateTime", String.valueOf(data.updateTime));
                                            paramsMap.put("createUserId", data.createUserId);
                                            paramsMap.put("createUserName", data.createUserName);
                                            paramsMap.put("updateUserId", data.updateUserId);
                                            paramsMap.put("updateUserName", data.updateUserName);

                                            paramsMap.put("dataExt1", data.dataExt1);
                                            paramsMap.put("dataExt2", data.dataExt2);
                                            paramsMap.put("dataExt3", data.dataExt3);
                                            paramsMap.put("picPath", data.picPath);
                                            paramsMap.put("shopName", data.shopName);
                                            paramsMap.put("goodsName", data.goodsName);

                                            // Always sent as "1" with the advert fields.
                                            paramsMap.put("extraModuleType", "1");
                                            pager.executeFunction("goNativePara", paramsMap);
                                        }
                                    })
                                    .function("app_back", new WebViewFuction() {
                                        @Override
                                        public void onFuctionCalled(DynamicWebViewPager pager, String parameter) {
                                            pager.remove();
                                        }
                                    })
                                    .function("app_back_error", new WebViewFuction() {
                                        @Override
                                        public void onFuctionCalled(DynamicWebViewPager pager, String parameter) {
                                            // Shows the parameter passed from the page as a toast,
                                            // then closes the page. The "go_back_error" callback
                                            // below shows the toast but keeps the page open.
                                            Toast.makeText(getContext(), parameter, Toast.LENGTH_SHORT).show();
                                            pager.remove();
                                        }
                                    })
                                    .function("go_back_error", new WebViewFuction() {
                                        @Override
                                        public void onFuctionCalled(DynamicWebViewPager pager, String parameter) {
                                            Toast.makeText(getContext(), parameter, Toast.LENGTH_SHORT).show();
                                        }
                                    })
                                    .function("tokenFail", new WebViewFuction() {
                                        @Override
                                        public void onFuctionCalled(DynamicWebViewPager pager, String parameter) {
                                            AppContext.userTokenInvalidInputPort.userTokenInvalid(parameter);
                                        }
                                    })
                                    .function("jsInteractionFailed", new WebViewFuction() {
                                        @Override
                                        public void onFuctionCalled(DynamicWebViewPager pager, String parameter) {
                                            AppContext.box.add(new WebViewFailedPager("福利商城"));
                                            pager.remove();
                                        }
                                    }).build();
                            AppContext.box.add(pager);
                        }
                    }
                }
            }
        });
        // The adapter is set whatever the list holds. The banner is only made visible when there
        // is at least one advert; this method never hides it, so with an empty list the banner
        // keeps its current visibility.
        adLayout.setAdapter(bannerAdapter);
        if (advertList != null && advertList.size() > 0) {
            adLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each score is stored in the adapter's scoreMap by shop id, and a later entry with the same
     * id replaces an earlier one. The adapter is redrawn once after the loop, and an empty or null
     * result changes nothing.
     */
    @Override
    public void getShopScoreSucceed(List<ShopScoreDto> shopScoreList) {
        if (shopScoreList != null && shopScoreList.size() > 0) {
            for (ShopScoreDto scoreDto: shopScoreList) {
                mAdapter.scoreMap.put(scoreDto.shopId, scoreDto);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * This call starts only inside the tab-building branch of getSwitchConfigSuccess, after
     * mainTabPiece is assigned. That is why the "充值" tab can be removed here without a null check.
     */
    @Override
    public void getRechargeConfigSucceed(String[] rechargeConfigs) {
        // 判断是否有可用充值通道
        boolean rechargeConfigAvailable = hasAvailableChannel(rechargeConfigs);
        if (!rechargeConfigAvailable) {
            mainTabPiece.removeModel("充值");
        }
    }

    /**
     * Returns true at the first entry that is neither null nor empty. {"", null} gives false, {"",
     * "a"} gives true, and an empty array gives false.
     */
    private boolean hasAvailableChannel(String[] rechargeConfigs) {
        for (String channel : rechargeConfigs) {
            if (!TextUtils.isEmpty(channel)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void startGetSwitchConfig() {

    }

    /**
     * Keeps position 0 as the one slot for a pending order. Any old order there is removed with an
     * item-level notify, and only the first order received is considered. It is inserted again
     * only if it has not expired, and the list then scrolls to the top to show it.
     */
    @Override
    public void getUndoneOrderSucceed(List<UnDoneOrderEntity> undoneOrders) {
        if (undoneOrders != null && undoneOrders.size() > 0) {
            if (mAdapter.list.size() > 0 && mAdapter.list.get(0) instanceof UnDoneOrderEntity) {
                mAdapter.list.remove(0);
                mAdapter.notifyItemRemoved(0);
            }
            if (!undoneOrders.get(0).isExpire()) {
                mAdapter.list.add(0, undoneOrders.get(0));
                mAdapter.notifyItemInserted(0);
                mRecyclerView.smoothScrollToPosition(0);
            }
        } else {
            // With no pending orders the server reply clears any stale order card at position 0.
            if (mAdapter.list.size() > 0 && mAdapter.list.get(0) instanceof UnDoneOrderEntity) {
                mAdapter.list.remove(0);
                mAdapter.notifyItemRemoved(0);
            }
        }
    }

    /**
     * Empty hook. The shop-list request has no start state of its own here; the refresh layout
     * shows the progress.
     */
    @Override
    public void startRequest() {

    }

    /**
     * 获取后台开关缓存
     */
    @Override
    public void getSwitchConfigSuccess(SwitchConfigDto switchConfigDto) {
        // The config is stored globally before anything else reads it, because
        // initShopListRecordsUseCase and every check below read it back from
        // AppContext.switchConfig.
        AppContext.switchConfig.storeSwitchConfig(switchConfigDto);
        // requestTime is still 0 only when no failure came first. After a failed attempt,
        // getSwitchConfigFailed has already built the use case and loaded the list, so a later
        // success skips this step.
        if (requestTime == 0) {
            //初始化网络请求
            initShopListRecordsUseCase();
            mUseCase.toShopList("", supplierId, String.valueOf(type), "", "");
        }
        // The tab container is shown only when at least one of these nine flags is on. Tabs gated
        // by other flags, such as nutritionEnable or newReserveEnable, are added only inside this
        // branch, so with all nine off none of them appear and the container is hidden.
        if (AppContext.switchConfig.getSwitchConfig() != null &&
                (AppContext.switchConfig.getSwitchConfig().dinnerOfferEnable ||
                        AppContext.switchConfig.getSwitchConfig().roomsEnable ||
                        AppContext.switchConfig.getSwitchConfig().hostMealEnable ||
                        AppContext.switchConfig.getSwitchConfig().surveyEnable ||
                        AppContext.switchConfig.getSwitchConfig().flowEnable ||
                        AppContext.switchConfig.getSwitchConfig().cameraEnable ||
                        AppContext.switchConfig.getSwitchConfig().newsEnable ||
                        AppContext.switchConfig.getSwitchConfig().teamOrderEnable ||
                        AppContext.switchConfig.getSwitchConfig().rechargeEnable)) {
            mainTabLayout.setVisibility(View.VISIBLE);
            mainTabPiece = new MainTabPiece();
            // The piece goes into the sub-box from the constructor. Tabs are appended to its data
            // list in the order of the blocks below, and it is notified once at the end.
            box.add(mainTabPiece);
            if (AppContext.switchConfig.getSwitchConfig().fuManChengEnable) {
                // Java's && binds tighter than ||, so this reads: config version below
                // SWITCH_VERSION_CODE_SUPPLIERS, or at or above it with user info present and
                // supplierYuanIs true. Older configs always get the tab.
                if (AppContext.switchConfig.getSwitchConfig().module.version.code < SwitchConfigDto.SWITCH_VERSION_CODE_SUPPLIERS ||
                        AppContext.switchConfig.getSwitchConfig().module.version.code >= SwitchConfigDto.SWITCH_VERSION_CODE_SUPPLIERS
                                && AppContext.userInfo.getUserInfo() != null && AppContext.userInfo.getUserInfo().supplierYuanIs) {
                    // A tap runs the shop lookup through mUseCase. Its results come back to
                    // startGetFuManChengShop and the getFuManChengShop callbacks above.
                    mainTabPiece.data.add(
                            new MainTabModel(
                                    "福利商城",
                                    R.mipmap.icon_fumancheng,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //获取一家门店，进入福利商城对接
                                            mUseCase.getFuManChengShop();
                                        }
                                    }));
                }
            }
            // Uses the app-wide AppContext.rechargeEnable, not the switch config, plus the same
            // version and supplier rule as the welfare-mall tab. The tab may still be removed
            // later by getRechargeConfigSucceed.
            if (AppContext.rechargeEnable) {
                if (AppContext.switchConfig.getSwitchConfig().module.version.code < SwitchConfigDto.SWITCH_VERSION_CODE_SUPPLIERS ||
                        AppContext.switchConfig.getSwitchConfig().module.version.code >= SwitchConfigDto.SWITCH_VERSION_CODE_SUPPLIERS
                                && AppContext.userInfo.getUserInfo() != null && AppContext.userInfo.getUserInfo().supplierYuanIs) {
                    mainTabPiece.data.add(
                            new MainTabModel(
                                    "充值",
                                    R.mipmap.ic_recharge,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            MyBalanceAcountPager pager = new MyBalanceAcountPager();
                                            AppContext.box.add(pager);
                                        }
                                    }));
                }
            }
            // The "报餐" tab opens the web version when dynamicWebviewEnable is set and the native
            // DinnerOfferPiece otherwise. That flag is read on each tap, not when the tab is
            // built.
            if (AppContext.switchConfig.getSwitchConfig().dinnerOfferEnable) {
                mainTabPiece.data.add(
                        new MainTabModel(
                                "报餐",
                                R.mipmap.ic_meal_offer,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (AppContext.switchConfig.getSwitchConfig().dynamicWebviewEnable) {
                                            //对接新的web
                                            DynamicWebViewPager pager = new DynamicWebViewPager.Builder(AppContext.apiUtils.getBaseUrl() + "reserve/#/embedAppMain")
                                                    .webViewType("reportMeal")
                                                    .function("goNative", new WebViewFuction() {
                                                        @Override
                                                        public void onFuctionCalled(DynamicWebViewPager pager, String parameter) {
                                                            Map<String, String> paramsMap = new HashMap<>();
                                                            paramsMap.put("token", AppContext.tokenManager.getToken());
                                                            paramsMap.put("module", "reportMeal");
                                                            paramsMap.put("supplierId", String.valueOf(AppContext.userInfo.getSupplierId()));
                                                            paramsMap.put("supplierCode", AppContext.userInfo.getSupplierCode());
                                                            paramsMap.put("orderSource", "50");
                                                            pager.executeFunction("goNativePara", paramsMap);
                                                        }
                                                    })
                                                    .function("app_back", new WebViewFuction() {
                                                        @Override
                                                        public void onFuctionCalled(DynamicWebViewPager pager, String parameter) {
                                                            pager.remove();
                                                        }
                                                    })
                                                    .function("tokenFail", new WebViewFuction() {
                                                        @Override
                                                        public void onFuctionCalled(DynamicWebViewPager pager, String parameter) {
                                                            AppContext.userTokenInvalidInputPort.userTokenInvalid(parameter);
                                                        }
                                                    })
                                                    .function("jsInteractionFailed", new WebViewFuction() {
                                                        @Override
                                                        public void onFuctionCalled(DynamicWebViewPager pager, String parameter) {
                                                            // If the web bridge fails, it falls back to the
                                                            // native meal-report piece instead of the generic
                                                            // failure page.
                                                            AppContext.box.add(new DinnerOfferPiece(new SaveUserInfoWithSP(getContext())));
                                                            pager.remove();
                                                        }
                                                    })
                                                    .build();
                                            AppContext.box.add(pager);
                                        } else {
                                            //对接旧的native
                                            AppContext.box.add(new DinnerOfferPiece(new SaveUserInfoWithSP(getContext())));
                                        }
                                    }
                                }));
            }
            // The choice is made on each tap. Users with hasHealthInfo get the web page, and the
            // rest get GoToHealthInfoPiece. This web page sets no webViewType and registers no
            // jsInteractionFailed handler.
            if (AppContext.switchConfig.getSwitchConfig().nutritionEnable) {
                mainTabPiece.data.add(
                        new MainTabModel(
                                "营养卫士",
                                R.mipmap.ic_nutrition,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (AppContext.userInfo.getUserInfo().hasHealthInfo) {
                                            //对接新的web
                                            DynamicWebViewPager pager = new DynamicWebViewPager.Builder(AppContext.apiUtils.getBaseUrl() + "reserve/#/embedAppMain")
                                                    .function("goNative", new WebViewFuction() {
                                                        @Override
                                                        public void onFuctionCalled(DynamicWebViewPager pager, String parameter) {
                                                            Map<String, String> paramsMap = new HashMap<>();
                                                            paramsMap.put("token", AppContext.tokenManager.getToken());
                                                            paramsMap.put("module", "nutritionCtr");
                                                            paramsMap.put("supplierCode", AppContext.userInfo.getSupplierCode());
                                                            pager.executeFunction("goNativePara", paramsMap);
                                                        }
                                                    })
                                                    .function("app_back", new WebViewFuction() {
                                                        @Override
                                                        public void onFuctionCalled(DynamicWebViewPager pager, String parameter) {
                                                            pager.remove();
                                                        }
                                                    })
                                                    .function("tokenFail", new WebViewFuction() {
                                                        @Override
                                                        public void onFuctionCalled(DynamicWebViewPager pager, String parameter) {
                                                            AppContext.userTokenInvalidInputPort.userTokenInvalid(parameter);
                                                        }
                                                    })
                                                    .build();
                                            AppContext.box.add(pager);
                                        } else {
                                            AppContext.box.add(new GoToHealthInfoPiece());
                                        }
                                    }
                                }));
            }
            // The questionnaire exists only as a web page, so the tab also needs
            // dynamicWebviewEnable.
            if (AppContext.switchConfig.getSwitchConfig().surveyEnable && AppContext.switchConfig.getSwitchConfig().dynamicWebviewEnable) {
                mainTabPiece.data.add(
                        new MainTabModel(
                                "问卷调查",
                                R.mipmap.ic_questionnaire,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        DynamicWebViewPager pager = new DynamicWebViewPager.Builder(AppContext.apiUtils.getBaseUrl() + "reserve/#/embedAppMain")
                                                .webViewType("questionList")
                                                .function("goNative", new WebViewFuction() {
                                                    @Override
                                                    public void onFuctionCalled(DynamicWebViewPager pager, String parameter) {
                                                        Map<String, String> paramsMap = new HashMap<>();
                                                        paramsMap.put("token", AppContext.tokenManager.getToken());
                                                        paramsMap.put("module", "questionList");
                                                        paramsMap.put("supplierCode", AppContext.userInfo.getSupplierCode());
                                                        paramsMap.put("orderSource", "50");
                                                        pager.executeFunction("goNativePara", paramsMap);
                                                    }
                                                })
                                                .function("app_back", new WebViewFuction() {
                                                    @Override
                                                    public void onFuctionCalled(DynamicWebViewPager pager, String parameter) {
                                                        pager.remove();
                                                    }
                                                })
                                                .function("tokenFail", new WebViewFuction() {
                                                    @Override
                                                    public void onFuctionCalled(DynamicWebViewPager pager, String parameter) {
                                                        AppContext.userTokenInvalidInputPort.userTokenInvalid(parameter);
                                                    }
                                                })
                                                .function("jsInteractionFailed", new WebViewFuction() {
                                                    @Override
                                                    public void onFuctionCalled(DynamicWebViewPager pager, String parameter) {
                                                        AppContext.box.add(new WebViewFailedPager("问卷调查"));
                                                        pager.remove();
                                                    }
                                                })
                                                .build();
                                        AppContext.box.add(pager);
                                    }
                                }));
            }
            // Needs three switches: the team-order and batch-reserve config flags, and the user's
            // own teamOrderEnable.
            if (AppContext.switchConfig.getSwitchConfig().teamOrderEnable
                    && AppContext.switchConfig.getSwitchConfig().batchReserveEnable
                    && AppContext.userInfo.getUserInfo() != null
                    && AppContext.userInfo.getUserInfo().teamOrderEnable) {
                mainTabPiece.data.add(
                        new MainTabModel(
                                "班组订餐",
                                R.mipmap.icon_team_order,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Each tap builds its own use case with the Group scene,
                                        // separate from mUseCase, with the gateway version chosen
                                        // by newShopListEnable, and always asks for sort type "1".
                                        ShopListRecordGateway gateway;
                                        if (AppContext.switchConfig.getSwitchConfig().newShopListEnable) {
                                            gateway = new HttpShopListRecordV3Gateway(ReserveScene.Group);
                                        } else {
                                            gateway = new HttpShopListRecordGateway(ReserveScene.Group);
                                        }
                                        ExecutorService networkExecutor = ExecutorProvider.getInstance().networkExecutor();
                                        Executor uiExecutor = ExecutorProvider.getInstance().uiExecutor();
                                        // Only the shop-list callbacks do anything in this port.
                                        // The welfare-mall and start callbacks are empty because
                                        // this use case never makes those requests.
                                        ShopListRecordsUseCase useCase = new ShopListRecordsUseCase(gateway, networkExecutor, uiExecutor, new ShopListOutputPort() {
                                            @Override
                                            public void startGetFuManChengShop() {

                                            }

                                            @Override
                                            public void getFuManChengShopSuccess(ShopListEntity model) {

                                            }

                                            @Override
                                            public void getFuManChengShopFailed(String msg) {

                                            }

                                            @Override
                                            public void startRequest() {

                                            }

                                            @Override
                                            public void getShopListSuccess(ShopListEntity model) {
                                                // Keeps only ShopDataEntity rows with reverseEnable.
                                                // The team-order piece opens only when at least one
                                                // remains; otherwise the "no data" toast is shown.
                                                if (model != null && model.list.size() > 0) {
                                                    List<ShopDataEntity> shopDataEntities = new ArrayList<>();
                                                    for (ViewModel item: model.list) {
                                                        if (item instanceof ShopDataEntity) {
                                                            ShopDataEntity data = (ShopDataEntity) item;
                                                            if (data.reverseEnable) {
                                                                shopDataEntities.add(data);
                                                            }
                                                        }
                                                    }
                                                    if (shopDataEntities.size() == 0) {
                                                        Utils.showToast("暂无数据");
                                                    } else {
                                                        TeamOrderPiece teamOrderPiece = new TeamOrderPiece(shopDataEntities);
                                                        AppContext.box.add(teamOrderPiece);
                                                    }
                                                } else {
                                                    Utils.showToast("暂无数据");
                                                }
                                            }

                                            @Override
                                            public void getShopListFailed(String msg) {
                                                Utils.showToast("获取门店信息失败: " + msg);
                                            }
                                        });
                                        useCase.toShopList("", supplierId, "1", "", "");
                                    }
                                }));
            }
            // The overtime and guest meal tabs depend only on user-info flags, not on the switch
            // config. Both send the user's supplier and name fields to the web page.
            if (AppContext.userInfo.getUserInfo() != null && AppContext.userInfo.getUserInfo().overtimeMealEnable) {
                mainTabPiece.data.add(new MainTabModel(
                        "加班餐",
                        R.mipmap.icon_team_order,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DynamicWebViewPager pager = new DynamicWebViewPager.Builder(AppContext.apiUtils.getBaseUrl() + "reserve/#/embedAppMain")
                                        .webViewType("applyOverTimeMealCtr")
                                        .function("goNative", new WebViewFuction() {
                                            @Override
                                            public void onFuctionCalled(DynamicWebViewPager pager, String parameter) {
                                                Map<String, String> paramsMap = new HashMap<>();
                                                paramsMap.put("token", AppContext.tokenManager.getToken());
                                                paramsMap.put("module", "applyOverTimeMealCtr");
                                                paramsMap.put("supplierCode", AppContext.userInfo.getSupplierCode());
                                                paramsMap.put("supplierId", AppContext.userInfo.getSupplierId());
                                                paramsMap.put("flagSupplier", AppContext.userInfo.getUserInfo().reverseEnable ? "1" : "0");
                                                paramsMap.put("supplierUserId", AppContext.userInfo.getUserInfo().supplierUserId);
                                                paramsMap.put("supplierName", AppContext.userInfo.getUserInfo().supplierName);
                                                paramsMap.put("userName", AppContext.userInfo.getUserInfo().userName);
                                                paramsMap.put("orderSource", "50");
                                                pager.executeFunction("goNativePara", paramsMap);
                                            }
                                        })
                                        .function("app_back", new WebViewFuction() {
                                            @Override
                                            public void onFuctionCalled(DynamicWebViewPager pager, String parameter) {
                                                pager.remove();
                                            }
                                        })
                                        .function("tokenFail", new WebViewFuction() {
                                            @Override
                                            public void onFuctionCalled(DynamicWebViewPager pager, String parameter) {
                                                AppContext.userTokenInvalidInputPort.userTokenInvalid(parameter);
                                            }
                                        })
                                        .function("jsInteractionFailed", new WebViewFuction() {
                                            @Override
                                            public void onFuctionCalled(DynamicWebViewPager pager, String parameter) {
                                                AppContext.box.add(new WebViewFailedPager("加班餐"));
                                                pager.remove();
                                            }
                                        })
                                        .build();
                                AppContext.box.add(pager);
                            }
                        }));
            }

            if (AppContext.userInfo.getUserInfo() != null && AppContext.userInfo.getUserInfo().guestMealEnable) {
                mainTabPiece.data.add(new MainTabModel(
                        "客餐",
                        R.mipmap.icon_team_order,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DynamicWebViewPager pager = new DynamicWebViewPager.Builder(AppContext.apiUtils.getBaseUrl() + "reserve/#/embedAppMain")
                                    .webViewType("applyGuesetMealCtr")
                                    .function("goNative", new WebViewFuction() {
                                        @Override
                                        public void onFuctionCalled(DynamicWebViewPager pager, String parameter) {
                                            Map<String, String> paramsMap = new HashMap<>();
                                            paramsMap.put("token", AppContext.tokenManager.getToken());
                                            paramsMap.put("module", "applyGuesetMealCtr");
                                            paramsMap.put("supplierCode", AppContext.userInfo.getSupplierCode());
                                            paramsMap.put("supplierId", AppContext.userInfo.getSupplierId());
                                            paramsMap.put("flagSupplier", AppContext.userInfo.getUserInfo().reverseEnable ? "1" : "0");
                                            paramsMap.put("supplierUserId", AppContext.userInfo.getUserInfo().supplierUserId);
                                            paramsMap.put("supplierName", AppContext.userInfo.getUserInfo().supplierName);
                                            paramsMap.put("userName", AppContext.userInfo.getUserInfo().userName);
                                            paramsMap.put("orderSource", "50");
                                            pager.executeFunction("goNativePara", paramsMap);
                                        }
                                    })
                                    .function("app_back", new WebViewFuction() {
                                        @Override
                                        public void onFuctionCalled(DynamicWebViewPager pager, String parameter) {
                                            pager.remove();
                                        }
                                    })
                                    .function("tokenFail", new WebViewFuction() {
                                        @Override
                                        public void onFuctionCalled(DynamicWebViewPager pager, String parameter) {
                                            AppContext.userTokenInvalidInputPort.userTokenInvalid(parameter);
                                        }
                                    })
                                    .function("jsInteractionFailed", new WebViewFuction() {
                                        @Override
                                        public void onFuctionCalled(DynamicWebViewPager pager, String parameter) {
                                            AppContext.box.add(new WebViewFailedPager("客餐"));
                                            pager.remove();
                                        }
                                    })
                                    .build();
                            AppContext.box.add(pager);
                            }
                        }));
            }

            // The host-meal tab needs the config flag, the user's entertainEnable and
            // dynamicWebviewEnable. The listener is told before the tab is added.
            if (AppContext.switchConfig.getSwitchConfig().hostMealEnable
                    && AppContext.userInfo.getUserInfo() != null
                    && AppContext.userInfo.getUserInfo().entertainEnable
                    && AppContext.switchConfig.getSwitchConfig().dynamicWebviewEnable) {
                if (onModelChangeListener != null) {
                    onModelChangeListener.onHostMealAvailable();
                }
                mainTabPiece.data.add(
                        new MainTabModel(
                                "招待餐",
                                R.mipmap.ic_host_meal,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        //对接新的web
                                        DynamicWebViewPager pager = new DynamicWebViewPager.Builder(AppContext.apiUtils.getBaseUrl() + "reserve/#/embedAppMain")
                                                .webViewType("increase")
                                                .function("goNative", new WebViewFuction() {
                                                    @Override
                                                    public void onFuctionCalled(DynamicWebViewPager pager, String parameter) {
                                                        Map<String, String> paramsMap = new HashMap<>();
                                                        paramsMap.put("token", AppContext.tokenManager.getToken());
                                                        paramsMap.put("module", "increase");
                                                        paramsMap.put("supplierId", String.valueOf(AppContext.userInfo.getSupplierId()));
                                                        paramsMap.put("supplierCode", AppContext.userInfo.getSupplierCode());
                                                        paramsMap.put("orderSource", "50");
                                                        paramsMap.put("flagSupplier", AppContext.userInfo.getUserInfo().reverseEnable ? "1" : "0");
                                                        pager.executeFunction("goNativePara", paramsMap);
                                                    }
                                                })
                                                .function("app_back", new WebViewFuction() {
                                                    @Override
                                                    public void onFuctionCalled(DynamicWebViewPager pager, String parameter) {
                                                        pager.remove();
                                                    }
                                                })
                                                .function("tokenFail", new WebViewFuction() {
                                                    @Override
                                                    public void onFuctionCalled(DynamicWebViewPager pager, String parameter) {
                                                        AppContext.userTokenInvalidInputPort.userTokenInvalid(parameter);
                                                    }
                                                })
                                                .function("jsInteractionFailed", new WebViewFuction() {
                                                    @Override
                                                    public void onFuctionCalled(DynamicWebViewPager pager, String parameter) {
                                                        AppContext.box.add(new WebViewFailedPager("招待餐"));
                                                        pager.remove();
                                                    }
                                                })
                                                .build();
                                        AppContext.box.add(pager);
                                    }
                                }));
            }
            // The rooms tab needs roomsEnable and dynamicWebviewEnable, and its listener is told
            // before the tab is added.
            if (AppContext.switchConfig.getSwitchConfig().roomsEnable && AppContext.switchConfig.getSwitchConfig().dynamicWebviewEnable) {
                if (onModelChangeListener != null) {
                    onModelChangeListener.onRoomsAvailable();
                }
                mainTabPiece.data.add(
                        new MainTabModel(
                                "包间餐",
                                R.mipmap.ic_private_room,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        //对接新的web
                                        DynamicWebViewPager pager = new DynamicWebViewPager.Builder(AppContext.apiUtils.getBaseUrl() + "reserve/#/embedAppMain")
                                                .webViewType("priRoomIncrease")
                                                .function("goNative", new WebViewFuction() {
                                                    @Override
                                                    public void onFuctionCalled(DynamicWebViewPager pager, String parameter) {
                                                        Map<String, String> paramsMap = new HashMap<>();
                                                        paramsMap.put("token", AppContext.tokenManager.getToken());
                                                        paramsMap.put("module", "priRoomIncrease");
                                                        paramsMap.put("supplierId", String.valueOf(AppContext.userInfo.getSupplierId()));
                                                        paramsMap.put("supplierCode", AppContext.userInfo.getSupplierCode());
                                                        paramsMap.put("orderSource", "50");
                                                        paramsMap.put("flagSupplier", AppContext.userInfo.getUserInfo().reverseEnable ? "1" : "0");
                                                        pager.executeFunction("goNativePara", paramsMap);
                                                    }
                                                })
                                                .function("app_back", new WebViewFuction() {
                                                    @Override
                                                    public void onFuctionCalled(DynamicWebViewPager pager, String parameter) {
                                                        pager.remove();
                                                    }
                                                })
                                                .function("tokenFail", new WebViewFuction() {
                                                    @Override
                                                    public void onFuctionCalled(DynamicWebViewPager pager, String parameter) {
                                                        AppContext.userTokenInvalidInputPort.userTokenInvalid(parameter);
                                                    }
                                                })
                                                .function("jsInteractionFailed", new WebViewFuction() {
                                                    @Override
                                                    public void onFuctionCalled(DynamicWebViewPager pager, String parameter) {
                                                        AppContext.box.add(new WebViewFailedPager("包间餐"));
                                                        pager.remove();
                                                    }
                                                })
                                                .build();
                                        AppContext.box.add(pager);
                                    }
                                }));
            }
            // The only tab here that opens a native page without a web check.
            if (AppContext.switchConfig.getSwitchConfig().cameraEnable) {
                mainTabPiece.data.add(
                        new MainTabModel(
                                "明厨亮灶",
                                R.mipmap.ic_monitor,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        AppContext.box.add(new KitchenCamera3ListPager());
                                    }
                                }));
            }
            // The customer-flow tab needs dynamicWebviewEnable as well as flowEnable.
            if (AppContext.switchConfig.getSwitchConfig().flowEnable && AppContext.switchConfig.getSwitchConfig().dynamicWebviewEnable) {
                mainTabPiece.data.add(
                        new MainTabModel(
                                "客流量",
                                R.mipmap.ic_flow,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        //对接新的web
                                        DynamicWebViewPager pager = new DynamicWebViewPager.Builder(AppContext.apiUtils.getBaseUrl() + "reserve/#/embedAppMain")
                                                .webViewType("monitoring")
                                                .function("goNative", new WebViewFuction() {
                                                    @Override
                                                    public void onFuctionCalled(DynamicWebViewPager pager, String parameter) {
                                                        Map<String, String> paramsMap = new HashMap<>();
                                                        paramsMap.put("token", AppContext.tokenManager.getToken());
                                                        paramsMap.put("module", "monitoring");
                                                        paramsMap.put("supplierCode", AppContext.userInfo.getSupplierCode());
                                                        paramsMap.put("orderSource", "50");
                                                        pager.executeFunction("goNativePara", paramsMap);
                                                    }
                                                })
                                                .function("app_back", new WebViewFuction() {
                                                    @Override
                                                    public void onFuctionCalled(DynamicWebViewPager pager, String parameter) {
                                                        pager.remove();
                                                    }
                                                })
                                                .function("tokenFail", new WebViewFuction() {
                                                    @Override
                                                    public void onFuctionCalled(DynamicWebViewPager pager, String parameter) {
                                                        AppContext.userTokenInvalidInputPort.userTokenInvalid(parameter);
                                                    }
                                                })
                                                .function("jsInteractionFailed", new WebViewFuction() {
                                                    @Override
                                                    public void onFuctionCalled(DynamicWebViewPager pager, String parameter) {
                                                        AppContext.box.add(new WebViewFailedPager("客流量"));
                                                        pager.remove();
                                                    }
                                                })
                                                .build();
                                        AppContext.box.add(pager);
                                    }
                                }));
            }
            // The weekly menu tab depends only on newReserveEnable and always opens the web page.
            if (AppContext.switchConfig.getSwitchConfig().newReserveEnable) {
                mainTabPiece.data.add(
                        new MainTabModel(
                                "周菜谱",
                                R.mipmap.ic_flow,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        //对接新的web
                                        DynamicWebViewPager pager = new DynamicWebViewPager.Builder(AppContext.apiUtils.getBaseUrl() + "reserve/#/embedAppMain")
                                                .webViewType("weekMenu")
                                                .function("goNative", new WebViewFuction() {
                                                    @Override
                                                    public void onFuctionCalled(DynamicWebViewPager pager, String parameter) {
                                                        Map<String, String> paramsMap = new HashMap<>();
                                                        paramsMap.put("token", AppContext.tokenManager.getToken());
                                                        paramsMap.put("module", "weekMenu");
                                                        paramsMap.put("supplierCode", AppContext.userInfo.getSupplierCode());
                                                        paramsMap.put("orderSource", "50");
                                                        pager.executeFunction("goNativePara", paramsMap);
                                                    }
                                                })
                                                .function("app_back", new WebViewFuction() {
                                                    @Override
                                                    public void onFuctionCalled(DynamicWebViewPager pager, String parameter) {
                                                        pager.remove();
                                                    }
                                                })
                                                .function("tokenFail", new WebViewFuction() {
                                                    @Override
                                                    public void onFuctionCalled(DynamicWebViewPager pager, String parameter) {
                                                        AppContext.userTokenInvalidInputPort.userTokenInvalid(parameter);
                                                    }
                                                })
                                                .function("jsInteractionFailed", new WebViewFuction() {
                                                    @Override
                                                    public void onFuctionCalled(DynamicWebViewPager pager, String parameter) {
                                                        AppContext.box.add(new WebViewFailedPager("周菜谱"));
                                                        pager.remove();
                                                    }
                                                })
                                                .build();
                                        AppContext.box.add(pager);
                                    }
                                }));
            }
            // newNewsCenterEnable selects which flag governs messages: newsCenterEnable when it is
            // set, newsEnable otherwise. No tab is added; only the listener is told.
            if (AppContext.switchConfig.getSwitchConfig().newNewsCenterEnable) {
                if (AppContext.switchConfig.getSwitchConfig().newsCenterEnable) {
                    if (onModelChangeListener != null) {
                        onModelChangeListener.onMessageAvailable();
                    }
                }
            } else if (AppContext.switchConfig.getSwitchConfig().newsEnable) {
                if (onModelChangeListener != null) {
                    onModelChangeListener.onMessageAvailable();
                }
            }
            // One refresh after every append so the tab grid draws all the tabs together.
            mainTabPiece.notifyDataSetChanged();
            // The recharge-channel check runs only after the tabs are built. Its result may remove
            // the "充值" tab added above.
            if (AppContext.switchConfig.getSwitchConfig().rechargeEnable) {
                getRechargeConfigUseCase.getRechargeConfig();
            }
        } else {
            mainTabLayout.setVisibility(View.GONE);
        }
        // Checked outside the tab branch, so the carousel can load even when the tab container is
        // hidden. Posting through the handler starts the request on the main looper.
        if (AppContext.switchConfig.getSwitchConfig().carouselAdsEnable) {
            handler.sendEmptyMessage(GET_CAROUSEL_ADS);
        }
    }

    /**
     * The first failure still starts the shop list using whatever config AppContext.switchConfig
     * already holds, so the list does not wait for the retries.
     */
    @Override
    public void getSwitchConfigFailed(String msg) {
        if (requestTime == 0) {
            //初始化网络请求
            initShopListRecordsUseCase();
            mUseCase.toShopList("", supplierId, String.valueOf(type), "", "");
            Utils.showToast(msg);
        }
        // Post-increment compares the old value. Failures seen with requestTime 0, 1, 2 and 3 each
        // retry, and the fifth failure, seen at 4, stops. That makes at most five config requests
        // in all.
        if (requestTime ++ <= 3) {
            switchConfigUseCase.toGetSwitchConfig(AppContext.userInfo.getSupplierCode());
        }
    }

    /**
     * Builds mUseCase with the Reserve scene. It must run before any toShopList call, and both
     * switch-config callbacks call it before their first request.
     */
    private void initShopListRecordsUseCase() {
        if (AppContext.switchConfig.getSwitchConfig().newShopListEnable) {
            mGateway = new HttpShopListRecordV3Gateway(ReserveScene.Reserve);
        } else {
            mGateway = new HttpShopListRecordGateway(ReserveScene.Reserve);
        }
        ExecutorService networkExecutor = ExecutorProvider.getInstance().networkExecutor();
        Executor uiExecutor = ExecutorProvider.getInstance().uiExecutor();
        mUseCase = new ShopListRecordsUseCase(mGateway, networkExecutor, uiExecutor, this);
    }

    /**
     * 设置模块可用变化监听
     *
     * @param onModelChangeListener
     */
    public void setOnModelChangeListener(OnModelChangeListener onModelChangeListener) {
        this.onModelChangeListener = onModelChangeListener;
    }

    /**
     * Counts switch-config failures. It is read by both callbacks: 0 means the list has not been
     * started yet, and higher values limit the retries.
     */
    private int requestTime = 0;

    /**
     * 获取用户信息成功
     */
    @Override
    public void getUserInfoSuccess() {
        // Reached on success and on failure alike, so a user-info error never stops the chain from
        // moving on to the switch config.
        handler.sendEmptyMessage(GET_SWITCH_CONFIG);
    }

    /**
     * 获取用户信息失败
     */
    @Override
    public void getUserInfoFailed(String msg) {
        handler.sendEmptyMessage(GET_SWITCH_CONFIG);
    }

    @Override
    public void getMediumSuccess() {
        // Like the user-info callbacks, a medium result of either kind moves the chain on to the
        // user-info update.
        handler.sendEmptyMessage(UPDATE_USER_INFO);
    }

    @Override
    public void getMediumFailed(String msg) {
        // A failed medium update is not retried; the chain simply moves on to the user-info
        // update.
        handler.sendEmptyMessage(UPDATE_USER_INFO);
    }
}
