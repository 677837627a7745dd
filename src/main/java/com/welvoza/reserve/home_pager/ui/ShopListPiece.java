/*
 * A home-page screen that shows canteen shops in a pull-to-refresh RecyclerView, starting from the
 * list passed to the constructor. onCreateView must run before any callback, because it builds the
 * adapter, finds the refresh layout and creates both use cases. The list use case runs requests on
 * a network executor and reports back through this class as its output port. The score use case
 * reports back through a presenter built on this view. Shop rows are appended to the adapter's
 * list and their ids are sent for scoring, and the scores that come back are put in the adapter's
 * scoreMap before a redraw.
 */
package com.welvoza.reserve.home_pager.ui;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.get_score.get_dish_month.gateway.HttpGetShopScoreGateway;
import com.welvoza.reserve.get_score.get_dish_month.gateway.dto.ShopScoreDto;
import com.welvoza.reserve.get_score.get_dish_month.interactor.GetShopScoreUseCase;
import com.welvoza.reserve.get_score.get_dish_month.ui.GetShopScorePresenter;
import com.welvoza.reserve.get_score.get_dish_month.ui.GetShopScoreView;
import com.welvoza.reserve.home_pager.entity.ReserveScene;
import com.welvoza.reserve.home_pager.entity.ShopDataEntity;
import com.welvoza.reserve.home_pager.entity.ShopListEntity;
import com.welvoza.reserve.home_pager.entity.UnDoneOrderEntity;
import com.welvoza.reserve.home_pager.http.HttpShopListRecordGateway;
import com.welvoza.reserve.home_pager.http.HttpShopListRecordV3Gateway;
import com.welvoza.reserve.home_pager.http.ShopListRecordGateway;
import com.welvoza.reserve.home_pager.http.ShopListRecordsUseCase;
import com.welvoza.reserve.home_pager.interactor.ShopListOutputPort;
import com.welvoza.reserve.home_pager.ui.adapter.CustomLinearLayoutManager;
import com.welvoza.reserve.home_pager.ui.adapter.HomeShopAdapter;
import com.welvoza.reserve.login_pager.utils.SaveUserInfoWithSP;
import com.welvoza.reserve.main.EmptyLayoutViewModel;
import com.welvoza.reserve.search_pager.ui.SearchPagerResultPager;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.view.base.BackBaseView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * 首页-店铺列表
 */
public class ShopListPiece extends BackBaseView implements ShopListOutputPort, GetShopScoreView {

    /**
     * Its pull-down and pull-up listeners are set in onCreateView, and both list callbacks end its
     * refresh and load-more animations.
     */
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Holds the mixed row list (pending order, shop rows, empty placeholder) and the scoreMap that
     * getShopScoreSucceed fills.
     */
    private HomeShopAdapter mAdapter;

    /**
     * Read from saved user info in onCreateView and sent with every shop list request.
     */
    private String supplierId;

    private ShopListRecordsUseCase mUseCase;
    private GetShopScoreUseCase getShopScoreUseCase;

    /**
     * Seed rows for the first draw; a null argument becomes an empty list, so this is never null
     * after construction.
     */
    private List<ShopDataEntity> shopList;

    /**
     * Gates pull-up loading: while false, load-more only shows "没有更多数据了" and stops the animation
     * without sending a request.
     */
    private boolean hasNextPage = false;

    public ShopListPiece(List<ShopDataEntity> shopList) {
        this.shopList = shopList;
        if (shopList == null) {
            this.shopList = new ArrayList<>();
        }
    }

    @Override
    public int layout() {
        return R.layout.piece_shop_list;
    }

    @Override
    public void onCreateView(ViewGroup viewGroup, Context context) {
        super.onCreateView(viewGroup, context);

        setTitleName("订餐");

        supplierId = new SaveUserInfoWithSP(getContext()).getSupplierId();
        findViewById(R.id.piece_main_title_search_shop_layout_search).setOnClickListener(v -> AppContext.box.add(new SearchPagerResultPager("")));

        // The switch config picks the V3 HTTP gateway when newShopListEnable is set and the older
        // gateway otherwise; both use the Reserve scene.
        ShopListRecordGateway listRecordGateway;
        if (AppContext.switchConfig.getSwitchConfig().newShopListEnable) {
            listRecordGateway = new HttpShopListRecordV3Gateway(ReserveScene.Reserve);
        } else {
            listRecordGateway = new HttpShopListRecordGateway(ReserveScene.Reserve);
        }
        ExecutorService executorService = ExecutorProvider.getInstance().networkExecutor();
        Executor callbackExecutor       = ExecutorProvider.getInstance().uiExecutor();
        // Passing this as the output port makes getShopListSuccess and getShopListFailed the
        // receivers of this use case's results.
        mUseCase = new ShopListRecordsUseCase(listRecordGateway, executorService, callbackExecutor, this);
        // Scores are fetched separately from the list and reach this view through a
        // GetShopScorePresenter built on it.
        getShopScoreUseCase = new GetShopScoreUseCase(
                new HttpGetShopScoreGateway(),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                new GetShopScorePresenter(this)
        );

        mAdapter = new HomeShopAdapter(getContext());

        mRefreshLayout                = view.findViewById(R.id.smart_layout);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (!hasNextPage) {
                    Utils.showToast("没有更多数据了");
                    mRefreshLayout.finishLoadMore();
                } else {
                    if (mUseCase != null) {
                        mUseCase.toShopList("", supplierId, "1", "", "");
                    }
                }
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh keeps a live pending order at the top. If row 0 is an UnDoneOrderEntity,
                // it is saved, the list is cleared, and the order is re-added only when isExpire()
                // is false. For example, [order, shopA, shopB] becomes [order], and the reloaded
                // shops are appended after it.
                UnDoneOrderEntity unDoneOrderEntity = null;
                if (mAdapter.list.size() > 0 && mAdapter.list.get(0) instanceof UnDoneOrderEntity) {
                    unDoneOrderEntity = (UnDoneOrderEntity) mAdapter.list.get(0);
                }
                mAdapter.list.clear();
                if (unDoneOrderEntity != null && !unDoneOrderEntity.isExpire()) {
                    mAdapter.list.add(unDoneOrderEntity);
                }
                // Redraws before the request, so the old shop rows disappear while the new page
                // loads.
                mAdapter.notifyDataSetChanged();
                if (mUseCase != null) {
                    mUseCase.toShopList("", supplierId, "1", "", "");
                }
            }
        });

        mRecyclerView                 = view.findViewById(R.id.recycler_view);
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // An empty seed gets the "暂无数据" placeholder row instead of a blank list, and the seed
        // shops' scores are requested before the first redraw.
        mAdapter.list.addAll(shopList);
        if (mAdapter.list.size() == 0) {
            mAdapter.list.add(new EmptyLayoutViewModel("暂无数据", R.mipmap.ic_order_empty));
        }
        getShopListScore(shopList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void startRequest() {

    }

    @Override
    public void getShopListSuccess(ShopListEntity shopListEntity) {
        // A non-empty page is appended after the existing rows and its shop ids are sent for
        // scoring. An empty page gives a "no more data" toast. A null entity gives a load-failure
        // toast.
        if (shopListEntity != null && shopListEntity.list.size() > 0) {
            hasNextPage = false;
            mAdapter.list.addAll(shopListEntity.list);
            getShopListScore(shopListEntity.list);
        } else if (shopListEntity != null && shopListEntity.list.size() == 0) {
            Utils.showToast("没有更多数据了");
            hasNextPage = false;
        } else {
            Utils.showToast("数据加载失败");
        }

        // An empty or failed first load would leave no rows, so the placeholder keeps something
        // visible.
        if (mAdapter.list.size() == 0) {
            mAdapter.list.add(new EmptyLayoutViewModel("暂无数据", R.mipmap.ic_order_empty));
        }
        mAdapter.notifyDataSetChanged();

        // Both animations are ended whichever gesture started the request.
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();

    }

    @Override
    public void getFuManChengShopSuccess(ShopListEntity shopListEntity) {
    }

    @Override
    public void getFuManChengShopFailed(String errorMessage) {
    }

    /**
     * 按店铺id（逗号分隔）批量获取店铺评分
     */
    private void getShopListScore(List<ShopDataEntity> shopList) {
        // Collects the distinct ids of non-null shops in a HashSet and joins them with a trailing
        // comma. Shops with ids 12, 7 and 12 give "12,7," or "7,12,", in HashSet order. An empty
        // list, or one holding only nulls, sends no request.
        if (shopList.size() > 0) {
            HashSet<String> shopIds = new HashSet<>();
            for (ShopDataEntity shop : shopList) {
                if (shop != null) {
                    shopIds.add(String.valueOf(shop.shopId));
                }
            }
            if (shopIds.size() > 0) {
                StringBuffer buffer = new StringBuffer();
                for (String shopId : shopIds) {
                    buffer.append(shopId + ",");
                }
                getShopScoreUseCase.getShopScore(buffer.toString());
            }
        }
    }

    @Override
    public void getShopListFailed(String errorMessage) {
        // Shows the message and releases both animations; rows already shown stay as they are.
        Utils.showToast(errorMessage);
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void startGetFuManChengShop() {

    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showErrorMessage(String errorMessage) {
        Utils.showToast(errorMessage);
    }

    @Override
    public void getShopScoreSucceed(List<ShopScoreDto> data) {
        // Each score is stored under its shopId, so a later entry for the same id replaces an
        // earlier one. The adapter looks scores up by String.valueOf(shopId) while binding, so one
        // redraw shows every new score. Null or empty data changes nothing.
        if (data != null && data.size() > 0) {
            for (ShopScoreDto item : data) {
                mAdapter.scoreMap.put(item.shopId, item);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

}
