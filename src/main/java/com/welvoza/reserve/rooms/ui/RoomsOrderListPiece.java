/*
 * Displays room orders filtered by type, with a horizontal tab list, a vertical order list,
 * pull-to-refresh and load-more. On creation a use case is built whose presenter reports back to
 * this piece through the view callbacks at the bottom, so results land in the order adapter's
 * list. Choosing a tab stores the type, clears the list and fetches again with paging reset.
 * Pull-to-refresh also resets paging, while load-more keeps it. Tapping an order opens its detail
 * piece, and the list reloads when that piece reports an OK result.
 */
package com.welvoza.reserve.rooms.ui;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.rooms.RoomsOrderType;
import com.welvoza.reserve.rooms.adapter.OnRoomsOrderClickListener;
import com.welvoza.reserve.rooms.adapter.RoomsOrderAdapter;
import com.welvoza.reserve.rooms.entity.RoomsOrder;
import com.welvoza.reserve.rooms.gateway.HttpRoomsOrderListGateway;
import com.welvoza.reserve.rooms.interactor.GetRoomsOrderListUseCase;
import com.welvoza.reserve.rooms.tab_adapter.OnRoomsTypeChangeListener;
import com.welvoza.reserve.rooms.tab_adapter.RoomsOrderTypeAdapter;
import com.welvoza.reserve.rooms.tab_adapter.RoomsOrderTypeModel;
import com.welvoza.reserve.rooms_host_order_detail.ui.EntertainOrderDetailPiece;
import com.welvoza.reserve.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.ResultCallback;
import com.syvotro.android.block.gui.GuiPiece;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.List;

public class RoomsOrderListPiece extends GuiPiece implements GetRoomsOrderListView, OnRoomsTypeChangeListener {
    private GetRoomsOrderListUseCase mOrderCase;

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView typeRecycler;
    private RecyclerView orderRecycler;
    private RoomsOrderTypeAdapter orderTypeAdapter;
    private RoomsOrderAdapter orderAdapter;
    /**
     * The type sent with every fetch. It starts as Reserved, the first tab, and is changed only by
     * onTypeChange.
     */
    private RoomsOrderType currentType = RoomsOrderType.Reserved;

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        initView();
        // The use case gets the HTTP gateway, the network and UI executors, and a presenter whose
        // view is this piece, which closes the loop from request to the list callbacks below.
        mOrderCase = new GetRoomsOrderListUseCase(
                new HttpRoomsOrderListGateway(),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                new GetRoomsOrderListPresenter(this));
    }

    private void initView() {
        mRefreshLayout = view.findViewById(R.id.piece_rooms_order_smart_layout);
        mRefreshLayout.setOnRefreshListener(onRefreshListener);
        mRefreshLayout.setOnLoadMoreListener(onLoadMoreListener);

        orderTypeAdapter = new RoomsOrderTypeAdapter(getContext());
        // Three tabs, one per RoomsOrderType, in the order Reserved, Cancelled, Finished, all
        // sharing the same selector background.
        orderTypeAdapter.addOrderType(
                new RoomsOrderTypeModel(
                        "已预订",
                        R.drawable.item_rooms_order_tab_background_selector,
                        RoomsOrderType.Reserved));
        orderTypeAdapter.addOrderType(
                new RoomsOrderTypeModel(
                        "已取消",
                        R.drawable.item_rooms_order_tab_background_selector,
                        RoomsOrderType.Cancelled));
        orderTypeAdapter.addOrderType(
                new RoomsOrderTypeModel(
                        "已完结",
                        R.drawable.item_rooms_order_tab_background_selector,
                        RoomsOrderType.Finished));
        // This piece's handler stores the new type and reloads. orderAdapter is registered further
        // down as a second listener for the same change.
        orderTypeAdapter.addOnTypeChangeListener(this);

        typeRecycler = view.findViewById(R.id.piece_rooms_order_tab_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        typeRecycler.setLayoutManager(linearLayoutManager);
        typeRecycler.setAdapter(orderTypeAdapter);

        orderAdapter = new RoomsOrderAdapter(getContext());
        orderAdapter.setOnRoomsOrderClickListener(new OnRoomsOrderClickListener() {
            @Override
            public void onOrderClick(RoomsOrder roomsOrder) {
                openRoomsOrderDetail(roomsOrder);
            }
        });
        orderTypeAdapter.addOnTypeChangeListener(orderAdapter);

        orderRecycler = view.findViewById(R.id.piece_rooms_order_content_recycler);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getContext());
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        orderRecycler.setLayoutManager(linearLayoutManager2);
        orderRecycler.setItemAnimator(new DefaultItemAnimator());
        orderRecycler.setAdapter(orderAdapter);

        // Starts the first load through onRefreshListener, which resets paging and fetches the
        // current type.
        mRefreshLayout.autoRefresh();
    }

    private void openRoomsOrderDetail(RoomsOrder roomsOrder) {
        // The detail piece is pushed with the order's entertainOrderId, and only a Result.OK
        // reported back reloads the list.
        AppContext.box.add(new EntertainOrderDetailPiece(roomsOrder.entertainOrderId), new ResultCallback<GuiPiece>() {
            @Override
            public void onResult(Result result, GuiPiece piece) {
                if (result == Result.OK) {
                    mRefreshLayout.autoRefresh();
                }
            }
        });
    }

    @Override
    public int layout() {
        return R.layout.piece_rooms_order;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Ends any running refresh or load-more animation and empties the list at once, so rows of the
     * previous type don't stay visible while the new fetch runs.
     */
    public void refresh() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        orderAdapter.datalist.clear();
        orderAdapter.notifyDataSetChanged();
        mOrderCase.resetPage();
        getOrderList();
    }

    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            // Resetting paging before fetching is what separates pull-to-refresh from load-more.
            // The indicator is closed as soon as the request is issued, not when results arrive.
            mOrderCase.resetPage();
            getOrderList();
            refreshLayout.finishRefresh();
        }
    };
    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            // No page reset here, so the use case continues from its current paging state, and the
            // presenter appends any result whose page isn't 1.
            getOrderList();
            refreshLayout.finishLoadMore();
        }
    };

    private void getOrderList() {
        mOrderCase.getRoomsOrderList(currentType);
    }

    public void startRequest() {
    }

    @Override
    public void onTypeChange(RoomsOrderType orderType) {
        // Set before refresh() because getOrderList reads currentType.
        currentType = orderType;
        refresh();
    }

    @Override
    public void showLoading(String msg) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showErrorMessage(String message) {
        Utils.showToast(message);
    }

    @Override
    public void showRoomsOrderList(List<RoomsOrder> roomsOrderList) {
        // Replaces the adapter's contents for a first page.
        orderAdapter.datalist.clear();
        orderAdapter.datalist.addAll(roomsOrderList);
        orderAdapter.notifyDataSetChanged();
    }

    @Override
    public void appendRoomsOrderList(List<RoomsOrder> roomsOrderList) {
        // Adds to the end for later pages, and the full notify redraws every row.
        orderAdapter.datalist.addAll(roomsOrderList);
        orderAdapter.notifyDataSetChanged();
    }
}
