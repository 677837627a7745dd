package com.welvoza.reserve.order_pager.refund_batch.query.ui;

import com.welvoza.reserve.order_pager.refund_batch.query.interactor.QueryBatchRefundResultOutputPort;
import com.welvoza.reserve.order_pager.refund_batch.query.interactor.QueryBatchRefundResultResult;

public class QueryBatchRefundResultPresenter implements QueryBatchRefundResultOutputPort {
    private QueryBatchRefundResultView view;
    public QueryBatchRefundResultPresenter(QueryBatchRefundResultView resultRefundBatchView){
        view = resultRefundBatchView;
    }

    @Override
    public void waitStart() {
    }

    @Override
    public void waitEndUpWithAnotherWait(String tradeCode, String token) {
        // Only the token is forwarded; tradeCode carries the gateway's error message and is
        // dropped.
        view.continueWaiting(token);
    }

    @Override
    public void waitSucceed(QueryBatchRefundResultResult queryBatchRefundResultResult) {
        // The loading view is hidden only on final outcomes, never while waiting continues.
        view.hideLoadingView();
        view.waitSucceed(queryBatchRefundResultResult.result);
    }

    @Override
    public void waitFailed(String errorMessage) {
        view.hideLoadingView();
        view.waitFailed(errorMessage);
    }

    @Override
    public void waitFinished() {

    }
}
