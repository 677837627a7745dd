/*
 * Screen that lists meal orders filtered by a type tab, with pull-to-refresh and load-more. Both
 * refresh gestures, a tab change and a return from a detail screen all end in getOrderList. That
 * call asks the use case for the current type, and results come back through the presenter into
 * showRoomsOrderList or appendRoomsOrderList. The use case keeps the page counter, so every fresh
 * query first calls resetPage. mOrderCase is created right after initView; the refresh listeners
 * read it only when they fire.
 */
package com.welvoza.reserve.host_meal.ui;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.host_meal.HostMealOrderType;
import com.welvoza.reserve.host_meal.adapter.HostMealOrderAdapter;
import com.welvoza.reserve.host_meal.adapter.OnHostMealOrderClickListener;
import com.welvoza.reserve.host_meal.entity.HostMealOrder;
import com.welvoza.reserve.host_meal.gateway.HttpHostMealOrderListGateway;
import com.welvoza.reserve.host_meal.interactor.GetHostMealOrderListUseCase;
import com.welvoza.reserve.host_meal.tab_adapter.HostMealOrderTypeAdapter;
import com.welvoza.reserve.host_meal.tab_adapter.HostMealOrderTypeModel;
import com.welvoza.reserve.host_meal.tab_adapter.OnHostMealTypeChangeListener;
import com.welvoza.reserve.rooms_host_order_detail.ui.EntertainOrderDetailPiece;
import com.welvoza.reserve.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.ResultCallback;
import com.syvotro.android.block.gui.GuiPiece;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.List;

public class HostMealOrderListPiece extends GuiPiece implements GetHostMealOrderListView, OnHostMealTypeChangeListener {

    private RecyclerView typeRecycler;
    private HostMealOrderTypeAdapter orderTypeAdapter;

    private SmartRefreshLayout mRefreshLayout;

    private RecyclerView orderRecycler;
    private HostMealOrderAdapter orderAdapter;

    /**
     * Type sent with every request; kept in step with the tab adapter through onTypeChange.
     */
    private HostMealOrderType currentType = HostMealOrderType.Reserved;

    @Override
    public void onCreateView(final ViewGroup parent, final Context context) {
        super.onCreateView(parent, context);
        initView();
        // The use case needs a gateway, a network executor, a UI executor and a presenter wired to
        // this piece as its view.
        mOrderCase = new GetHostMealOrderListUseCase(
                new HttpHostMealOrderListGateway(),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                new GetHostMealOrderListPresenter(this));
    }

    private void initView() {
        mRefreshLayout = view.findViewById(R.id.piece_rooms_order_smart_layout);
        // Listeners are set before autoRefresh below, so the first automatic refresh triggers a
        // load.
        mRefreshLayout.setOnRefreshListener(onRefreshListener);
        mRefreshLayout.setOnLoadMoreListener(onLoadMoreListener);
        orderTypeAdapter = new HostMealOrderTypeAdapter(getContext());
        orderTypeAdapter.addOrderType(new HostMealOrderTypeModel("已预订", R.drawable.item_rooms_order_tab_background_selector, HostMealOrderType.Reserved));
        orderTypeAdapter.addOrderType(new HostMealOrderTypeModel("已取消", R.drawable.item_rooms_order_tab_background_selector, HostMealOrderType.Cancelled));
        orderTypeAdapter.addOrderType(new HostMealOrderTypeModel("已完结", R.drawable.item_rooms_order_tab_background_selector, HostMealOrderType.Finished));
        orderTypeAdapter.addOnTypeChangeListener(this);
        typeRecycler = view.findViewById(R.id.piece_rooms_order_tab_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        typeRecycler.setLayoutManager(layoutManager);
        typeRecycler.setAdapter(orderTypeAdapter);

        orderAdapter = new HostMealOrderAdapter(getContext());
        orderAdapter.setOnRoomsOrderClickListener(new OnHostMealOrderClickListener() {
            @Override
            public void onOrderClick(HostMealOrder order) {
                openRoomsOrderDetail(order);
            }
        });
        // Registered after the piece itself, so the piece clears its list and requests the new
        // type before the order adapter reacts to the change.
        orderTypeAdapter.addOnTypeChangeListener(orderAdapter);
        orderRecycler = view.findViewById(R.id.piece_rooms_order_content_recycler);
        LinearLayoutManager contentLayoutManager = new LinearLayoutManager(getContext());
        contentLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        orderRecycler.setLayoutManager(contentLayoutManager);
        orderRecycler.setItemAnimator(new DefaultItemAnimator());
        orderRecycler.setAdapter(orderAdapter);

        // Starts the first load of the Reserved tab through onRefreshListener.
        mRefreshLayout.autoRefresh();

    }

    private void openRoomsOrderDetail(HostMealOrder order) {
        // Opens the detail for the tapped order's entertainOrderId.
        AppContext.box.add(new EntertainOrderDetailPiece(order.entertainOrderId), new ResultCallback<GuiPiece>() {
            @Override
            public void onResult(Result result, GuiPiece guiPiece) {
                // Reloads only when the detail screen reports OK.
                if (result == Result.OK) {
                    mRefreshLayout.autoRefresh();
                }
            }
        });
    }

    @Override
    public int layout() {
        return R.layout.piece_host_meal_order;
    }

    @Override
    public void onDestroy() {
        // Clears every output port on the shared order-list input port before the base class is
        // torn down.
        AppContext.orderListInputPort.removeAllOutPort();
        super.onDestroy();
    }

    /**
     * Stops any refresh animation and empties the list at once, so old rows are not shown, then
     * reloads from the first page.
     */
    public void refresh() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        orderAdapter.datalist.clear();
        orderAdapter.notifyDataSetChanged();
        mOrderCase.resetPage();
        getOrderList();
    }

    /**
     * Used by the refresh and load-more listeners; it holds the page counter for the current type.
     */
    private GetHostMealOrderListUseCase mOrderCase;


    /**
     * The page is reset so the result arrives as page 1 and replaces the list. The indicator
     * closes as soon as getOrderList returns, not when showRoomsOrderList runs.
     */
    private OnRefreshListener onRefreshListener = refreshLayout -> {
        mOrderCase.resetPage();
        getOrderList();
        refreshLayout.finishRefresh();
    };

    /**
     * No reset here, so the use case moves to the next page and the result is appended.
     */
    private OnLoadMoreListener onLoadMoreListener = refreshLayout -> {
        getOrderList();
        refreshLayout.finishLoadMore();
    };

    /**
     * Every request path goes through here, so the query always uses currentType.
     */
    private void getOrderList() {
        mOrderCase.getRoomsOrderList(currentType);
    }

    @Override
    public void onTypeChange(HostMealOrderType currentOrderType) {
        // Ends both indicators and empties the list before the new type loads, so rows from the
        // old type never mix with the new ones.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        orderAdapter.datalist.clear();
        orderAdapter.notifyDataSetChanged();
        // Must be set before getOrderList, which reads currentType.
        this.currentType = currentOrderType;
        mOrderCase.resetPage();
        getOrderList();
    }

    /**
     * Empty: the pull-to-refresh header is the only progress indicator.
     */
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
    public void showRoomsOrderList(List<HostMealOrder> orderList) {
        // Cleared first so a page-1 result replaces the list instead of adding to it.
        orderAdapter.datalist.clear();
        orderAdapter.datalist.addAll(orderList);
        orderAdapter.notifyDataSetChanged();
    }

    @Override
    public void appendRoomsOrderList(List<HostMealOrder> orderList) {
        orderAdapter.datalist.addAll(orderList);
        orderAdapter.notifyDataSetChanged();
    }

    /**
     * Not part of GetHostMealOrderListView and does nothing.
     */
    public void startRequest() {
    }
}
