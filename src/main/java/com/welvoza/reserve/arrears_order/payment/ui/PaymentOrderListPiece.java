/*
 * Shows a screen of repaid orders that loads pages through a use case and lets the user switch
 * between record types. onCreateView first builds the views, then wires a
 * GetPaymentOrderListUseCase to an HTTP gateway, a network executor, a UI executor, and a
 * presenter that calls back into this piece as its GetPaymentOrderListView. Pull-to-refresh resets
 * paging and reloads, and load-more fetches the following page. A type change from the tab adapter
 * clears the list and reloads for the new type. Tapping an order opens a detail piece chosen by
 * the order's runtime class.
 */
package com.welvoza.reserve.arrears_order.payment.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.arrears_order.detail.OfflinePaymentOrderDetailPiece;
import com.welvoza.reserve.arrears_order.detail.PaymentOrderDetailPiece;
import com.welvoza.reserve.arrears_order.entity.OfflinePaymentOrder;
import com.welvoza.reserve.arrears_order.entity.PaymentOrder;
import com.welvoza.reserve.arrears_order.payment.PaymentOrderType;
import com.welvoza.reserve.arrears_order.payment.adapter.OnPaymentOrderClickListener;
import com.welvoza.reserve.arrears_order.payment.adapter.PaymentOrderAdapter;
import com.welvoza.reserve.arrears_order.payment.gateway.HttpPaymentOrderListGateway;
import com.welvoza.reserve.arrears_order.payment.interactor.GetPaymentOrderListUseCase;
import com.welvoza.reserve.arrears_order.payment.tab_adapter.OnPaymentOrderTypeChangeListener;
import com.welvoza.reserve.arrears_order.payment.tab_adapter.PaymentOrderTypeAdapter;
import com.welvoza.reserve.arrears_order.payment.tab_adapter.PaymentOrderTypeModel;
import com.welvoza.reserve.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.syvotro.android.block.gui.GuiPiece;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.List;

public class PaymentOrderListPiece extends GuiPiece implements GetPaymentOrderListView, OnPaymentOrderTypeChangeListener {
    /**
     * Created in onCreateView after initView returns. Every load, reset and cancel goes through
     * it, and loads always pass currentType.
     */
    private GetPaymentOrderListUseCase mOrderCase;
    private SmartRefreshLayout mRefreshLayout;
    private TextView currentModeHint;
    private PaymentOrderTypeAdapter orderTypeAdapter;
    private PaymentOrderAdapter orderAdapter;
    private RecyclerView typeRecycler;
    private RecyclerView orderRecycler;
    /**
     * Must start equal to the tab adapter's initial type, PayRecord, because the adapter only
     * reports changes; otherwise the highlighted tab and the loaded records would disagree until
     * the first tap.
     */
    private PaymentOrderType currentType = PaymentOrderType.PayRecord;

    @Override
    public void onCreateView(ViewGroup viewGroup, Context context) {
        super.onCreateView(viewGroup, context);
        initView();
        // The presenter is given this piece, so results come back through showNonPaymentOrderList,
        // appendNonPaymentOrderList, hideLoading and showErrorMessage.
        mOrderCase = new GetPaymentOrderListUseCase(
                new HttpPaymentOrderListGateway(),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                new GetPaymentOrderPresenter(this));
    }

    private void initView() {
        ((TextView) view.findViewById(R.id.tv_navigation_title)).setText("已还款订单");
        view.findViewById(R.id.tv_navigation_back).setOnClickListener((o) -> {
            remove();
        });
        view.findViewById(R.id.tv_navigation_right).setVisibility(View.GONE);

        mRefreshLayout = view.findViewById(R.id.piece_rooms_order_smart_layout);
        mRefreshLayout.setOnRefreshListener(onRefreshListener);
        mRefreshLayout.setOnLoadMoreListener(onLoadMoreListener);
        currentModeHint = view.findViewById(R.id.piece_rooms_order_hint);
        currentModeHint.setVisibility(View.GONE);

        // Tabs are added in display order, and the grid with span 2 places the two side by side.
        // This piece registers as a listener before orderAdapter, so on a tab change its
        // onTypeChange clears and reloads before orderAdapter hears of the change.
        orderTypeAdapter = new PaymentOrderTypeAdapter(getContext());
        orderTypeAdapter.addOrderType(new PaymentOrderTypeModel(
                "还款记录", R.drawable.item_payment_order_tab_payment_order_selector,
                PaymentOrderType.PayRecord));
        orderTypeAdapter.addOrderType(new PaymentOrderTypeModel(
                "离线订单", R.drawable.item_payment_order_tab_offline_order_selector,
                PaymentOrderType.OfflineRecord));
        orderTypeAdapter.addOnTypeChangeListener(this);

        typeRecycler = (RecyclerView) view.findViewById(R.id.piece_rooms_order_tab_recycler);
        typeRecycler.setVisibility(View.GONE);
        typeRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false));
        typeRecycler.setAdapter(orderTypeAdapter);

        orderAdapter = new PaymentOrderAdapter(getContext());
        orderAdapter.setOnRoomsOrderClickListener(new OnPaymentOrderClickListener() {
            @Override
            public void onOrderClick(Object order) {
                openRoomsOrderDetail(order);
            }
        });
        // orderAdapter also listens for type changes, and it is notified after this piece because
        // listeners run in registration order.
        orderTypeAdapter.addOnTypeChangeListener(orderAdapter);

        orderRecycler = (RecyclerView) view.findViewById(R.id.piece_rooms_order_content_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        orderRecycler.setLayoutManager(linearLayoutManager);
        orderRecycler.setItemAnimator(new DefaultItemAnimator());
        orderRecycler.setAdapter(orderAdapter);

        // The first load goes through the refresh listener instead of calling getOrderList
        // directly, so paging is reset and the refresh indicator shows.
        mRefreshLayout.autoRefresh();
    }

    private void openRoomsOrderDetail(Object order){
        GuiPiece piece;
        // Any order that is not a PaymentOrder is cast to OfflinePaymentOrder, so the list is
        // expected to hold only these two kinds.
        if (order instanceof PaymentOrder) {
            piece = new PaymentOrderDetailPiece((PaymentOrder) order);
        } else {
            piece = new OfflinePaymentOrderDetailPiece((OfflinePaymentOrder) order);
        }
        // The detail is opened by adding it to the shared AppContext.box, and this list piece is
        // not removed.
        AppContext.box.add(piece);
    }

    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // Paging is reset before loading, so the result comes back as the first page and the
            // presenter shows it in place of the old rows.
            mOrderCase.resetPage();
            getOrderList();
        }
    };

    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            // Load-more skips the reset, so it requests the following page for currentType and the
            // presenter appends the result.
            getOrderList();
        }
    };

    @Override
    public boolean back() {
        return true;
    }

    @Override
    public int layout() {
        return R.layout.piece_payment_order;
    }

    @Override
    public void onDestroy() {
        // The use case is cancelled and reset before the superclass's teardown, so its paging
        // state does not outlive this piece.
        mOrderCase.cancelAndReset();
        super.onDestroy();
    }

    private void getOrderList() {
        mOrderCase.getPaymentOrderList(currentType);
    }

    @Override
    public void onTypeChange(PaymentOrderType orderType) {
        // Any running refresh or load-more animation is ended first, since the reload below starts
        // over for the new type.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();

        currentType = orderType;
        // Paging is reset and the use case is cancelled before the rows are cleared and the reload
        // is issued, so a late page for the old type is not mixed into the new list. getOrderList
        // then asks for the first page of the new currentType.
        mOrderCase.resetPage();
        mOrderCase.cancelAndReset();
        orderAdapter.datalist.clear();
        orderAdapter.notifyDataSetChanged();
        getOrderList();

        // 设置prompt
        switch (currentType) {
            case PayRecord:
                // Only the two known types set the hint, and any other type leaves the previous
                // text in place.
                currentModeHint.setText("就餐终端  代扣场景产生的订单");
                break;
            case OfflineRecord:
                currentModeHint.setText("就餐终端离线消费场景产生的订单");
                break;
        }
    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void hideLoading() {
        // Both indicators are finished because this view does not track whether the request came
        // from a refresh or a load-more.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void showErrorMessage(String message) {
        // Errors only raise a toast, and the rows already shown stay in place.
        Utils.showToast(message);
    }

    @Override
    public void showNonPaymentOrderList(List<Object> orderList) {
        // Clear then addAll refills the adapter's own datalist, keeping the same list object the
        // adapter reads from.
        orderAdapter.datalist.clear();
        orderAdapter.datalist.addAll(orderList);
        orderAdapter.notifyDataSetChanged();
    }

    @Override
    public void appendNonPaymentOrderList(List<Object> orderList) {
        // The next page is added at the end, and notifyDataSetChanged rebinds every row rather
        // than only the inserted range.
        orderAdapter.datalist.addAll(orderList);
        orderAdapter.notifyDataSetChanged();
    }
}
