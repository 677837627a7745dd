/*
 * Screen for refunding several orders at once. It shows the summed payment amount and a list
 * headed by a reason row, and it submits only after a reason is chosen. A successful submit
 * returns a code, which is used to query the refund result through QueryBatchRefundResultUseCase.
 * The query is repeated 3 seconds after each continueWaiting callback. When the query succeeds,
 * the screen opens BatchRefundResultPiece, asks the order lists to refresh their success list and
 * closes itself. A failure at either step only shows a toast.
 */
package com.welvoza.reserve.order_pager.refund_batch;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.order_pager.dto.OrderListBean;
import com.welvoza.reserve.order_pager.refund_batch.adapter.BatchRefundAdapter;
import com.welvoza.reserve.order_pager.refund_batch.adapter.BatchRefundReasonModel;
import com.welvoza.reserve.order_pager.refund_batch.gateway.HttpBatchRefundGateway;
import com.welvoza.reserve.order_pager.refund_batch.interactor.BatchRefundUseCase;
import com.welvoza.reserve.order_pager.refund_batch.query.gateway.HttpQueryBatchRefundResultGateway;
import com.welvoza.reserve.order_pager.refund_batch.query.gateway.dto.QueryBatchRefundResultDto;
import com.welvoza.reserve.order_pager.refund_batch.query.interactor.QueryBatchRefundResultUseCase;
import com.welvoza.reserve.order_pager.refund_batch.query.ui.QueryBatchRefundResultPresenter;
import com.welvoza.reserve.order_pager.refund_batch.query.ui.QueryBatchRefundResultView;
import com.welvoza.reserve.order_pager.refund_batch.result.BatchRefundResultPiece;
import com.welvoza.reserve.order_pager.refund_batch.ui.BatchRefundPresenter;
import com.welvoza.reserve.order_pager.refund_batch.ui.BatchRefundView;
import com.welvoza.reserve.utils.ChangeMoneyUtil;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.view.base.BackBaseView;
import com.welvoza.reserve.view.loading.LoadingDialog;
import com.syvotro.android.block.Result;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.ArrayList;
import java.util.List;

public class BatchRefundPiece extends BackBaseView implements BatchRefundView, QueryBatchRefundResultView {

    private List<OrderListBean.ListBean> orderList = new ArrayList<>();

    /**
     * Copies the caller's list into this piece's own ArrayList, so later changes to the caller's
     * list do not alter what is shown or refunded. The order beans themselves are shared.
     */
    public BatchRefundPiece(List<OrderListBean.ListBean> orderList) {
        this.orderList.addAll(orderList);
    }

    private BatchRefundUseCase batchRefundUseCase;

    private QueryBatchRefundResultUseCase queryResultUseCase;

    private Button refund;

    private BatchRefundAdapter adapter;

    private RecyclerView recycler;

    private LoadingDialog loadingDialog;

    private TextView refundAmount;

    @Override
    public void onCreate() {
        super.onCreate();
        // Both use cases run their gateway work on the network executor. They report back through
        // presenters that call this piece's BatchRefundView and QueryBatchRefundResultView
        // methods.
        batchRefundUseCase = new BatchRefundUseCase(
                new HttpBatchRefundGateway(),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                new BatchRefundPresenter(this)
        );
        queryResultUseCase = new QueryBatchRefundResultUseCase(
                new HttpQueryBatchRefundResultGateway(),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                new QueryBatchRefundResultPresenter(this)
        );
    }

    @Override
    public void onCreateView(ViewGroup content, Context context) {
        super.onCreateView(content, context);
        setTitleName("申请退款");
        recycler = view.findViewById(R.id.piece_batch_refund_recycler);
        refund = view.findViewById(R.id.piece_batch_refund_refund);
        refund.setOnClickListener(refundButtonClick);
        refundAmount = view.findViewById(R.id.piece_batch_refund_refund_amount);
        loadingDialog = new LoadingDialog();

        // Sums each order's totalPayAmount into an int and formats the total with changeFenToYuan.
        // For example, amounts 1200 and 350 give 1550 before formatting.
        int refundMoney = 0;
        for (OrderListBean.ListBean bean : orderList){
            refundMoney += bean.getTotalPayAmount();
        }
        refundAmount.setText("￥" + ChangeMoneyUtil.changeFenToYuan(refundMoney));

        adapter = new BatchRefundAdapter(getContext());
        // Row 0 is always the reason model and the orders follow from row 1. Clearing first keeps
        // any earlier entries out of the list.
        adapter.list.clear();
        adapter.list.add(new BatchRefundReasonModel());
        adapter.list.addAll(orderList);
        adapter.setOnRoomsOrderClickListener(reasonSelectListener);
        recycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recycler.setAdapter(adapter);

    }

    private View.OnClickListener refundButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // TextUtils.isEmpty treats both null and an empty string as no reason, so the request
            // is never sent without one.
            if (TextUtils.isEmpty(adapter.reason)){
                Utils.showToast("请选择退款原因");
                return;
            }
            batchRefundUseCase.batchRefund(orderList, adapter.reason);
        }
    };

    /**
     * Enables the refund button once the adapter reports that a reason was picked. The click
     * handler still checks the reason text itself.
     */
    private BatchRefundAdapter.OnReasonSelectListener reasonSelectListener = new BatchRefundAdapter.OnReasonSelectListener() {
        @Override
        public void onReasonSelect() {
            refund.setEnabled(true);
        }
    };

    @Override
    public int layout() {
        return R.layout.piece_batch_refund;
    }


    @Override
    public void showLoadingView() {

    }

    /**
     * Shows the shared loading dialog by adding it to AppContext.box. hideLoadingView removes it
     * again.
     */
    @Override
    public void showBatchRefundLoading(String batchRefundTaskOnNetworkProgress) {
        AppContext.box.add(loadingDialog);
    }

    @Override
    public void batchRefundFailed(String errorMessage) {
        Utils.showToast(errorMessage);
    }

    /**
     * The code returned by a successful refund submit is the key for every following result query.
     */
    @Override
    public void batchRefundSucceed(String authCode) {
        queryResultUseCase.waitPay(authCode);
    }

    @Override
    public void hideBatchRefundLoading() {

    }

    @Override
    public void hideLoadingView() {
        AppContext.box.remove(loadingDialog);
    }

    /**
     * The no-argument Handler uses the Looper of the thread calling this method. After 3000 ms the
     * same code is queried again through the UI executor, so each continueWaiting from the
     * presenter schedules exactly one more query.
     */
    @Override
    public void continueWaiting(final String authCode) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ExecutorProvider.getInstance().uiExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        queryResultUseCase.waitPay(authCode);
                    }
                });
            }
        }, 3000);
    }

    /**
     * Opens the result piece first, tells the order lists to refresh their success list, then
     * closes this piece with Result.OK.
     */
    @Override
    public void waitSucceed(QueryBatchRefundResultDto resultDto) {
        AppContext.box.add(
                new BatchRefundResultPiece(resultDto)
        );
        AppContext.orderListInputPort.notifySuccessList();
        remove(Result.OK);
    }

    @Override
    public void waitFailed(String errorMessage) {
        Utils.showToast(errorMessage);
    }
}
