/*
 * Screen listing unpaid orders under two tabs, non-payment records and offline records, with
 * pull-to-refresh, load-more, order detail and repayment. onCreateView builds the views, then
 * three use cases that run gateway calls on the network executor and deliver results on the UI
 * executor through presenters that call back into this piece. A refresh resets the page and
 * requests again, load-more requests the next page, and results replace or extend
 * orderAdapter.datalist. Switching tab cancels the pending list request, clears the list and
 * reloads for the new type, and a successful repayment or a detail piece closing with OK triggers
 * a refresh.
 */
package com.welvoza.reserve.arrears_order.non_payment.ui;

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
import com.welvoza.reserve.arrears_order.non_payment.NonPaymentOrderType;
import com.welvoza.reserve.arrears_order.non_payment.adapter.NonPaymentOrderAdapter;
import com.welvoza.reserve.arrears_order.non_payment.adapter.OnNonPaymentOrderClickListener;
import com.welvoza.reserve.arrears_order.non_payment.adapter.OnNonPaymentOrderClickPayListener;
import com.welvoza.reserve.arrears_order.non_payment.gateway.HttpNonPaymentOrderListGateway;
import com.welvoza.reserve.arrears_order.non_payment.interactor.GetNonPaymentOrderListUseCase;
import com.welvoza.reserve.arrears_order.non_payment.tab_adapter.NonPaymentOrderTypeAdapter;
import com.welvoza.reserve.arrears_order.non_payment.tab_adapter.NonPaymentOrderTypeModel;
import com.welvoza.reserve.arrears_order.non_payment.tab_adapter.OnNonPaymentOrderTypeChangeListener;
import com.welvoza.reserve.arrears_order.re_pay_offline_order.gateway.HttpRePayOfflineOrderGateway;
import com.welvoza.reserve.arrears_order.re_pay_offline_order.interactor.RePayOfflineOrderUseCase;
import com.welvoza.reserve.arrears_order.re_pay_offline_order.ui.RePayOfflineOrderPresenter;
import com.welvoza.reserve.arrears_order.re_pay_offline_order.ui.RePayOfflineOrderView;
import com.welvoza.reserve.arrears_order.re_pay_order.gateway.HttpRePayOrderGateway;
import com.welvoza.reserve.arrears_order.re_pay_order.interactor.RePayOrderUseCase;
import com.welvoza.reserve.arrears_order.re_pay_order.ui.RePayOrderPresenter;
import com.welvoza.reserve.arrears_order.re_pay_order.ui.RePayOrderView;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.view.loading.LoadingDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.ResultCallback;
import com.syvotro.android.block.gui.GuiPiece;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.List;

/**
 * Acts as the view for the list presenter and both repay presenters and listens for tab changes,
 * so all result handling for this screen lands in its callbacks.
 */
public class NonPaymentOrderListPiece extends GuiPiece implements GetNonPaymentOrderListView, OnNonPaymentOrderTypeChangeListener, RePayOfflineOrderView, RePayOrderView {
    private NonPaymentOrderAdapter orderAdapter;            //订单列表
    private NonPaymentOrderTypeAdapter orderTypeAdapter;    //订单类型列表
    private GetNonPaymentOrderListUseCase mOrderCase;            //获取订单case

    private RecyclerView orderRecycler; //订单列表视图
    private RecyclerView typeRecycler;  //订单类型列表视图
    private TextView currentModeHint;   //订单模式状态提示

    private SmartRefreshLayout mRefreshLayout;  //下拉与刷新视图

    private LoadingDialog loadingDialog;

    private RePayOfflineOrderUseCase rePayOfflineUseCase;
    private RePayOrderUseCase rePayUseCase;

    //当前订单类型
    private NonPaymentOrderType currentType = NonPaymentOrderType.NonPayRecord;


    //下拉刷新监听
    private OnRefreshListener onRefreshListener = refreshLayout -> {
        // Resetting first makes the request fetch the first page, which the presenter shows as a
        // replacement of the current list.
        mOrderCase.resetPage();
        getOrderList();
    };

    //加载更多的监听
    private OnLoadMoreListener onLoadMoreListener = refreshLayout -> {
        // No reset here: the request continues from the page the last success advanced to, and
        // once the last page is reached the use case reports failure instead of fetching.
        getOrderList();
    };


    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);

        initView();

        // All three use cases share the network executor for gateway calls and the UI executor for
        // callbacks, and each presenter holds this piece as its view.
        mOrderCase = new GetNonPaymentOrderListUseCase(
                new HttpNonPaymentOrderListGateway(),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                new GetNonPaymentOrderPresenter(this)
        );


        rePayOfflineUseCase = new RePayOfflineOrderUseCase(
                new HttpRePayOfflineOrderGateway(),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                new RePayOfflineOrderPresenter(this)
        );

        rePayUseCase = new RePayOrderUseCase(
                new HttpRePayOrderGateway(),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                new RePayOrderPresenter(this)
        );

        // One dialog instance is reused, so showLoading and hideLoading add and remove the same
        // object.
        loadingDialog = new LoadingDialog();
    }

    private void initView() {
        TextView title = view.findViewById(R.id.tv_navigation_title);
        title.setText("待还款订单");
        // Back in the navigation bar removes this piece, and the right-hand button is hidden.
        view.findViewById(R.id.tv_navigation_back).setOnClickListener(v -> remove());
        view.findViewById(R.id.tv_navigation_right).setVisibility(View.GONE);

        mRefreshLayout = view.findViewById(R.id.piece_rooms_order_smart_layout);
        mRefreshLayout.setOnRefreshListener(onRefreshListener);
        mRefreshLayout.setOnLoadMoreListener(onLoadMoreListener);

        currentModeHint = view.findViewById(R.id.piece_rooms_order_hint);
        // Tabs appear in the order added, NonPayRecord first, matching the adapter's default
        // selection and currentType.
        orderTypeAdapter = new NonPaymentOrderTypeAdapter(getContext());
        orderTypeAdapter.addOrderType(new NonPaymentOrderTypeModel(
                "欠费记录",
                R.drawable.item_payment_order_tab_non_payment_order_selector,
                NonPaymentOrderType.NonPayRecord)
        );
        orderTypeAdapter.addOrderType(new NonPaymentOrderTypeModel(
                "离线订单",
                R.drawable.item_payment_order_tab_offline_order_selector,
                NonPaymentOrderType.OfflineRecord)
        );
        // This piece registers before orderAdapter, so its onTypeChange runs before the order
        // adapter hears of the change.
        orderTypeAdapter.addOnTypeChangeListener(this);

        typeRecycler = view.findViewById(R.id.piece_rooms_order_tab_recycler);
        // Two spans in a vertical grid put the two tabs side by side in one row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
        typeRecycler.setLayoutManager(gridLayoutManager);
        typeRecycler.setAdapter(orderTypeAdapter);

        orderAdapter = new NonPaymentOrderAdapter(getContext());
        // Order clicks pass an Object; openRoomsOrderDetail and rePayRoomsOrder pick the handling
        // by its runtime type.
        orderAdapter.setOnRoomsOrderClickListener(new OnNonPaymentOrderClickListener() {
            @Override
            public void onOrderClick(Object paymentOrder) {
                openRoomsOrderDetail(paymentOrder);
            }
        });
        orderAdapter.setOnRoomsOrderClickPayListener(new OnNonPaymentOrderClickPayListener() {
            @Override
            public void onClickPay(Object paymentOrder) {
                rePayRoomsOrder(paymentOrder);
            }
        });
        orderTypeAdapter.addOnTypeChangeListener(orderAdapter);

        orderRecycler = view.findViewById(R.id.piece_rooms_order_content_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        orderRecycler.setLayoutManager(layoutManager);
        orderRecycler.setItemAnimator(new DefaultItemAnimator());

        orderRecycler.setAdapter(orderAdapter);
        mRefreshLayout.autoRefresh();
    }

    /**
     * Opens the detail piece matching the order's class and ignores any other class; when that
     * piece finishes with Result.OK the list is refreshed.
     */
    private void openRoomsOrderDetail(Object paymentOrder) {
        GuiPiece piece = null;
        if (paymentOrder instanceof PaymentOrder) {
            piece = new PaymentOrderDetailPiece((PaymentOrder) paymentOrder);
        } else if (paymentOrder instanceof OfflinePaymentOrder) {
            piece = new OfflinePaymentOrderDetailPiece((OfflinePaymentOrder) paymentOrder);
        }
        if (piece != null) {
            AppContext.box.add(piece, new ResultCallback<GuiPiece>() {
                @Override
                public void onResult(Result result, GuiPiece sender) {
                    if (result == Result.OK) {
                        mRefreshLayout.autoRefresh();
                    }
                }
            });
        }
    }

    /**
     * Online orders are repaid by arreId and offline ones by logId; other classes are ignored, and
     * the outcome arrives through the rePay and rePayOffline callbacks below.
     */
    private void rePayRoomsOrder(Object paymentOrder) {
        if (paymentOrder instanceof PaymentOrder) {
            rePayUseCase.rePay(((PaymentOrder) paymentOrder).arreId);
        } else if (paymentOrder instanceof OfflinePaymentOrder) {
            rePayOfflineUseCase.rePay(((OfflinePaymentOrder) paymentOrder).logId);
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling before super.onDestroy bumps the use case's generation, so a list result
        // still queued for the UI executor is dropped instead of updating this piece.
        mOrderCase.cancelAndReset();
        super.onDestroy();
    }

    //获取订单列表
    private void getOrderList() {
        mOrderCase.getNonPaymentOrderList(currentType);
    }

    //模块切换
    @Override
    public void onTypeChange(NonPaymentOrderType type) {
        // Stops both indicators, since the running request is about to be abandoned.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        // Stored before any new request, because getOrderList reads currentType to choose the
        // gateway call.
        currentType = type;
        mOrderCase.resetPage();
        // cancelAndReset clears isWorking, so the getOrderList below is not ignored while an old
        // request is still running, and its generation bump drops that old request's result.
        mOrderCase.cancelAndReset();
        // The old tab's rows are cleared right away rather than waiting for the new first page.
        orderAdapter.datalist.clear();
        orderAdapter.notifyDataSetChanged();
        mRefreshLayout.autoRefresh();
        getOrderList();
        // Updates the hint line to describe the chosen tab's orders.
        switch (type) {
            case NonPayRecord:
                currentModeHint.setText("就餐终端  代扣场景产生的订单");
                break;
            case OfflineRecord:
                currentModeHint.setText("就餐终端离线消费场景产生的订单");
                break;
        }
    }

    @Override
    public void showLoading(String message) {
        // The message argument is not shown; only the shared dialog is added.
        AppContext.box.add(loadingDialog);
    }

    @Override
    public void hideLoading() {
        // Both indicators are finished because a request may come from either a pull-to-refresh or
        // a load-more gesture, and every list outcome passes through here.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        AppContext.box.remove(loadingDialog);
    }

    @Override
    public void rePayFailed(String errorMessage) {
        Utils.showToast(errorMessage);
    }

    @Override
    public void rePaySucceed() {
        // Refreshes the list after a successful online repayment.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void rePayWait(String message) {
        Utils.showToast(message);
    }

    @Override
    public void rePayOfflineFailed(String errorMessage) {
        Utils.showToast(errorMessage);
    }

    @Override
    public void rePayOfflineWait(String message) {
        Utils.showToast(message);
    }

    @Override
    public void rePayOfflineSucceed() {
        // Same refresh as for online repayments.
        mRefreshLayout.autoRefresh();
    }


    @Override
    public void showErrorMessage(String errorMessage) {
        Utils.showToast(errorMessage);
    }

    @Override
    public void showNonPaymentOrderList(List<Object> paymentOrderList) {
        // A page 1 result replaces the whole list.
        orderAdapter.datalist.clear();
        orderAdapter.datalist.addAll(paymentOrderList);
        orderAdapter.notifyDataSetChanged();
    }

    @Override
    public void appendNonPaymentOrderList(List<Object> paymentOrderList) {
        // Later pages are appended, and notifyDataSetChanged rebinds every row, existing ones
        // included.
        orderAdapter.datalist.addAll(paymentOrderList);
        orderAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean back() {
        return true;
    }

    @Override
    public void enableActionButton() {

    }

    @Override
    public void disableActionButton() {

    }

    @Override
    public int layout() {
        return R.layout.piece_payment_order;
    }
}
