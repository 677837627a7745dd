/*
 * Shows the user's orders split into status tabs, with pull-to-refresh, paging, per-order actions
 * and batch pay, cancel and refund. It makes itself the only output port of the shared order list
 * input port, then builds two use cases: one pages order records for `currentType`, the other
 * fetches the unpaid and unpicked counts shown on the tabs. A tab change or refresh resets paging
 * and reloads. First pages arrive through `showOrderList` and later pages through
 * `appendOrderList`. Row actions and the batch bars open other pieces through `AppContext.box`,
 * and the counts reload on show and after pay or cancel results.
 */
package com.welvoza.reserve.order_pager.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.order_comment.ui.CommentOrderPiece;
import com.welvoza.reserve.order_pager.adapter.OnTypeChangeListener;
import com.welvoza.reserve.order_pager.adapter.OrderType;
import com.welvoza.reserve.order_pager.adapter.OrderTypeAdapter;
import com.welvoza.reserve.order_pager.adapter.OrderTypeModel;
import com.welvoza.reserve.order_pager.dto.OrderListBean;
import com.welvoza.reserve.order_pager.gateway.HttpOrderListRecordGateway;
import com.welvoza.reserve.order_pager.gateway.OrderListOutputPort;
import com.welvoza.reserve.order_pager.gateway.OrderListRecordsUseCase;
import com.welvoza.reserve.order_pager.get_order_count.gateway.HttpGetOrderCountGateway;
import com.welvoza.reserve.order_pager.get_order_count.interactor.GetOrderCountResponse;
import com.welvoza.reserve.order_pager.get_order_count.interactor.GetOrderCountUseCase;
import com.welvoza.reserve.order_pager.get_order_count.ui.GetOrderCountPresenter;
import com.welvoza.reserve.order_pager.get_order_count.ui.GetOrderCountView;
import com.welvoza.reserve.order_pager.intercator.IOrderListNotifyDataSetChangedOutPort;
import com.welvoza.reserve.order_pager.refund_batch.BatchRefundPiece;
import com.welvoza.reserve.order_pager.ui.adapter_order.OrderPagerAdapter;
import com.welvoza.reserve.order_pager.ui.submit_order.PayOrderPager;
import com.welvoza.reserve.utils.MoneyUtils;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.view.loading.LoadingDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.ResultCallback;
import com.syvotro.android.block.gui.GuiPiece;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.canteen.http.zys.ZysHttpResponse;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class OrderPager extends GuiPiece implements OrderListOutputPort, IOrderListNotifyDataSetChangedOutPort, OnTypeChangeListener, GetOrderCountView {

    private OrderListRecordsUseCase mOrderCase;
    private LoadingDialog loading;
    private SmartRefreshLayout mRefreshLayout;
    private ConstraintLayout mClBatchBottom;

    private RecyclerView typeRecycler;
    private RecyclerView orderRecycler;

    /**
     * Read by `getOrderList` and `checkOrder`. Until a tab change arrives, the first auto-refresh
     * loads unpaid orders.
     */
    private OrderType currentType = OrderType.UN_PAY;
    private OrderTypeAdapter orderTypeAdapter;
    private OrderPagerAdapter orderAdapter;

    private ConstraintLayout batchRefundLayout;
    private TextView batchRefund;

    private GetOrderCountUseCase getOrderCountUseCase;

    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);
        // Clears every registered port before adding this one, so only this pager gets list
        // callbacks and any earlier pager is dropped.
        AppContext.orderListInputPort.removeAllOutPort();
        AppContext.orderListInputPort.addOrderListOutPort(this);
        // `initView` looks up widgets in `view`, so `init` comes after `super.onCreateView`.
        init();
    }

    @Override
    public void onShown() {
        super.onShown();
        // Reloads the badge counts each time the piece is shown. The use case is created in
        // `init`, so this relies on `onCreateView` having run first.
        getOrderCountUseCase.getOrderCount();
    }

    private void init() {
        // Both use cases take the network and UI executors from the same provider. This pager is
        // the list output port, and a presenter wrapping this pager is the count view.
        mOrderCase = new OrderListRecordsUseCase(new HttpOrderListRecordGateway(),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(), this);
        getOrderCountUseCase = new GetOrderCountUseCase(new HttpGetOrderCountGateway(),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                new GetOrderCountPresenter(this));
        loading = new LoadingDialog();
        initView();
    }

    @Override
    public void startRequest() {
        // Puts the shared loading dialog on the piece stack.
        AppContext.box.add(loading);
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        Utils.showToast(errorMessage);
    }

    @Override
    public void getOrderCountSucceed(GetOrderCountResponse response) {
        // Stores both counts on the tab adapter, then redraws every tab so the badges show the new
        // numbers.
        orderTypeAdapter.unPayCount = response.unPayCount;
        orderTypeAdapter.unPickCount = response.unPickCount;
        orderTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void showOrderList(ZysHttpResponse<OrderListBean> response) {
        // A first page replaces the adapter rows. Both batch bars are hidden because earlier
        // checks belonged to rows that are now gone.
        endRefresh();
        orderAdapter.update(true, response);
        mClBatchBottom.setVisibility(View.GONE);
        batchRefundLayout.setVisibility(View.GONE);
    }

    @Override
    public void appendOrderList(ZysHttpResponse<OrderListBean> response) {
        endRefresh();
        // `update(false, ...)` appends the next page. The batch bars keep their state since the
        // earlier rows and checks remain.
        orderAdapter.update(false, response);
    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void hideLoading() {

    }

    private void initView() {
        mClBatchBottom = view.findViewById(R.id.cl_batch_bottom);
        batchRefundLayout = view.findViewById(R.id.piece_order_batch_refund_layout);
        batchRefund = view.findViewById(R.id.piece_order_batch_refund);
        // Gathers checked rows in list order and hands them to the refund piece. The button sits
        // in `batchRefundLayout`, which `checkOrder` shows only when two or more unpicked orders
        // are checked.
        batchRefund.setOnClickListener(v -> {
            List<OrderListBean.ListBean> refunds = new ArrayList<>();
            for (OrderListBean.ListBean order : orderAdapter.datalist) {
                if (order.isChecked) {
                    refunds.add(order);
                }
            }
            AppContext.box.add(new BatchRefundPiece(refunds));
        });
//        initSmartRefreshLayout
        mRefreshLayout = view.findViewById(R.id.smart_layout);
        mRefreshLayout.setOnRefreshListener(onRefreshListener);
        mRefreshLayout.setOnLoadMoreListener(onLoadMoreListener);
//        initOrderTypeAdapter
        orderTypeAdapter = new OrderTypeAdapter(getContext());
        orderTypeAdapter.addOrderType(new OrderTypeModel("待付款", R.drawable.pager_order_bar_un_pay_selector, OrderType.UN_PAY));
        orderTypeAdapter.addOrderType(new OrderTypeModel("待取餐", R.drawable.pager_order_bar_un_pick_selector, OrderType.UN_PICK));
        orderTypeAdapter.addOrderType(new OrderTypeModel("已完成", R.drawable.pager_order_bar_completed_selector, OrderType.COMPLETED));
        // `praiseEnable` is false when there is no medium config. The evaluate tab is added only
        // when this and both switch flags hold, so there are four or five tabs.
        boolean praiseEnable = AppContext.userInfo.getMediumConfig() != null && AppContext.userInfo.getMediumConfig().praiseEnable;
        if (AppContext.switchConfig.getSwitchConfig().interactiveEnable
                && AppContext.switchConfig.getSwitchConfig().dynamicWebviewEnable
                && praiseEnable) {
            orderTypeAdapter.addOrderType(new OrderTypeModel("待评价", R.drawable.pager_order_bar_to_evaluate_selector, OrderType.TO_EVALUATE));
        }
        orderTypeAdapter.addOrderType(new OrderTypeModel("全部", R.drawable.pager_order_bar_all_selector, OrderType.ALL));
        orderTypeAdapter.addOnTypeChangeListener(this);
        typeRecycler = view.findViewById(R.id.pager_order_top_recycler);
        // The span count equals the number of tabs, so each tab gets one column in one row, for
        // example 5 tabs and 5 spans. It must follow every `addOrderType` call.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), orderTypeAdapter.data.size(), GridLayoutManager.VERTICAL, false);
        typeRecycler.setLayoutManager(layoutManager);
        typeRecycler.setAdapter(orderTypeAdapter);
//        initOrderAdapter
        orderAdapter = new OrderPagerAdapter(getContext());
        // The order adapter is registered after this pager, so a tab change reaches both
        // listeners.
        orderTypeAdapter.addOnTypeChangeListener(orderAdapter);
        orderRecycler = view.findViewById(R.id.order_recycler);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        orderRecycler.setLayoutManager(manager);
        orderRecycler.setItemAnimator(new DefaultItemAnimator());
        orderRecycler.setAdapter(orderAdapter);
        // Starts the refresh animation, which fires `onRefreshListener`: paging resets and the
        // first page of `currentType` loads.
        mRefreshLayout.autoRefresh();
//        设置监听
        orderAdapter.setOnOrderClickPayListener(new OrderPagerAdapter.OnOrderClickPayListener() {
            @Override
            public void onClickPay(OrderListBean.ListBean order) {
                payOrder(order);
            }
        });
        orderAdapter.setOnOrderClickRefundListener(new OrderPagerAdapter.OnOrderClickRefundListener() {
            @Override
            public void onClickRefund(OrderListBean.ListBean order) {
                refundOrder(order);
            }
        });
        orderAdapter.setOnOrderClickCommentListener(new OrderPagerAdapter.OnOrderClickCommentListener() {
            @Override
            public void onClickComment(OrderListBean.ListBean order) {
                commentOrder(order);
            }
        });
        orderAdapter.setOnOrderClickQrListener(new OrderPagerAdapter.OnOrderClickQrListener() {
            @Override
            public void onClickQr(OrderListBean.ListBean order) {
                openOrderQrCode(order);
            }
        });
        orderAdapter.setCancelClickListener(new OrderPagerAdapter.OnOrderClickCancelListener() {
            @Override
            public void onClickCancel(OrderListBean.ListBean order) {
                cancelOrder(order);
            }
        });
        orderAdapter.setCheckClickListener(new OrderPagerAdapter.OnOrderClickCheckListener() {
            @Override
            public void onClickCheck(OrderListBean.ListBean order) {
                checkOrder();
            }
        });
        // These two buttons live in `mClBatchBottom`, which is shown only for two or more checked
        // unpaid orders.
        view.findViewById(R.id.btn_order_details_cancel).setOnClickListener(v -> batchCancelOrder());
        view.findViewById(R.id.btn_order_details_pay).setOnClickListener(v -> batchPayOrder());
    }

    /**
     * Counts checked rows and shows a batch bar only at two or more, so a single order uses its
     * row buttons. For example, two checked unpaid orders show the pay/cancel bar, and unchecking
     * one hides it. Tabs other than UN_PAY and UN_PICK change nothing.
     */
    private void checkOrder() {
        int checkCount = 0;
        for (OrderListBean.ListBean order : orderAdapter.datalist) {
            if (order.isChecked) {
                checkCount++;
            }
        }
        switch (currentType) {
            case UN_PAY:
                mClBatchBottom.setVisibility(checkCount > 1 ? View.VISIBLE : View.GONE);
                break;
            case UN_PICK:
                batchRefundLayout.setVisibility(checkCount > 1 ? View.VISIBLE : View.GONE);
                break;
        }
    }

    /**
     * Paging resets before the request so the first page is fetched. The animation is finished at
     * once, not when the response arrives.
     */
    private OnRefreshListener onRefreshListener = refreshLayout -> {
        mOrderCase.resetPage();
        getOrderList();
        refreshLayout.finishRefresh();
    };

    /**
     * No reset here, so the use case's page position moves on to the next page.
     */
    private OnLoadMoreListener onLoadMoreListener = refreshLayout -> {
        getOrderList();
        endRefresh();
    };

    private void commentOrder(OrderListBean.ListBean order) {
        AppContext.box.add(new CommentOrderPiece(order.getOrderId(), order.getOrderDetailDesc()));
    }

    private void refundOrder(OrderListBean.ListBean order) {

    }

    private void payOrder(OrderListBean.ListBean order) {
        // Amount goes from fen to yuan as a string and the shop id is stringified. The final
        // `false` marks a single-order payment. Whatever the pay piece returns, the counts reload.
        AppContext.box.add(new PayOrderPager(order.getShutdownTime(), order.getShopName(),
                MoneyUtils.fenToYuan(String.valueOf(order.getTotalPayAmount())), order.getOrderId(),
                String.valueOf(order.getShopId()), false), new ResultCallback<GuiPiece>() {
            @Override
            public void onResult(Result result, GuiPiece data) {
                getOrderCountUseCase.getOrderCount();
            }
        });
    }

    private void cancelOrder(OrderListBean.ListBean order) {
        // Single-order cancel (`false` flag). The counts reload on any result.
        AppContext.box.add(new OrderCancelDialog(order.getOrderId(), false), new ResultCallback<GuiPiece>() {
            @Override
            public void onResult(Result result, GuiPiece data) {
                getOrderCountUseCase.getOrderCount();
            }
        });
    }

    private void openOrderQrCode(OrderListBean.ListBean order) {
        AppContext.box.add(new TakeMealQrCodeUtil(order.getDinnerCode()));
    }

    /**
     * Joins checked ids with commas and drops the trailing comma: ids 11 and 12 give "11,12," then
     * "11,12". At least one row must be checked, or `deleteCharAt(-1)` throws. The button is
     * visible only at two or more.
     */
    private void batchCancelOrder() {
        StringBuilder cancels = new StringBuilder();
        for (OrderListBean.ListBean order : orderAdapter.datalist) {
            if (order.isChecked) {
                cancels.append(order.getOrderId() + ",");
            }
        }
        cancels.deleteCharAt(cancels.toString().length() - 1);
        AppContext.box.add(new OrderCancelDialog(cancels.toString(), true));
    }

    /**
     * Adds up checked amounts and keeps the earliest `shutdownTime`, with 0 meaning not yet set.
     * For example, times 900, 600, 750 give 900, then 600, and it stays 600. `shopName` and
     * `shopId` come from the last checked row, which is valid once a single shop is confirmed.
     */
    private void batchPayOrder() {
        Set<String> shopSet = new HashSet<>();
        StringBuilder orderIds = new StringBuilder();
        int totalPayAmount = 0;
        String shopName = "";
        String shopId = "";
        long shutdownTime = 0;
        for (OrderListBean.ListBean order : orderAdapter.datalist) {
            if (order.isChecked) {
                shopSet.add(order.getShopId() + "");
                shopId = order.getShopId() + "";
                totalPayAmount = totalPayAmount + order.getTotalPayAmount();
                shopName = order.getShopName();
                orderIds.append(order.getOrderId() + ",");
                if (shutdownTime != 0) {
                    if (shutdownTime > order.getShutdownTime()) {
                        shutdownTime = order.getShutdownTime();
                    }
                } else {
                    shutdownTime = order.getShutdownTime();
                }
            }
        }
        // Orders from more than one shop cannot be paid together, so a toast is shown and no pay
        // piece opens.
        if (shopSet.size() > 1) {
            Utils.showToast("合并支付只支持同一食堂");
            return;
        }
        // The `true` flag marks a combined payment. Amounts such as 1250 + 800 fen give "2050"
        // before conversion.
        AppContext.box.add(new PayOrderPager(shutdownTime, shopName, MoneyUtils.fenToYuan(String.valueOf(totalPayAmount)),
                orderIds.deleteCharAt(orderIds.toString().length() - 1).toString(), shopId, true));
    }

    /**
     * Ends both the refresh and load-more animations, whichever one is running.
     */
    private void endRefresh() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void getOrderListFailed(ZysHttpResponse<OrderListBean> response) {
        // On failure the animations stop and the server's message is toasted. The rows already
        // shown are kept.
        endRefresh();
        Utils.showToast(response.errorMessage);
    }

    @Override
    public void notifyWaitPayList() {

    }

    @Override
    public void notifySuccessList() {
        // Hides the batch bars, empties the list, reloads it through the refresh animation and
        // reloads the counts.
        mClBatchBottom.setVisibility(View.GONE);
        batchRefundLayout.setVisibility(View.GONE);
        orderAdapter.clearData();
        mRefreshLayout.autoRefresh();
        getOrderCountUseCase.getOrderCount();
    }

    @Override
    public void notifyTakemealsList() {

    }

    @Override
    public void notifyAllList() {
        // Only `notifySuccessList` has a body, so this amounts to a full reload.
        notifyWaitPayList();
        notifySuccessList();
        notifyTakemealsList();
    }

    private void getOrderList() {
        mOrderCase.toOrderList(currentType);
    }

    /**
     * Stops the animations, resets paging and cancels any pending request so an old page does not
     * land in the new list. It then clears rows and bars and loads directly, without the refresh
     * animation.
     */
    public void refresh() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        mOrderCase.resetPage();
        mOrderCase.cancel();
        mClBatchBottom.setVisibility(View.GONE);
        batchRefundLayout.setVisibility(View.GONE);
        orderAdapter.clearData();
        getOrderList();
        mRefreshLayout.finishRefresh();
    }

    @Override
    public int layout() {
        return R.layout.pager_order;
    }

    @Override
    public void onTypeChange(OrderType orderType) {
        // Set before `refresh` because `getOrderList` reads it to choose what to load.
        currentType = orderType;
        refresh();
    }

    @Override
    public void onDestroy() {
        // Removes every out port, this one included, so the shared input port stops calling this
        // pager after it is destroyed.
        AppContext.orderListInputPort.removeAllOutPort();
        super.onDestroy();
    }
}
