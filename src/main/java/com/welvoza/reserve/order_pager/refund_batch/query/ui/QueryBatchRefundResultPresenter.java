/*
 * Turns the polling use case's callbacks into view calls. A pending result hands the auth code
 * back through continueWaiting. A finished result or an error hides the loading view and passes
 * the data or message on. waitStart and waitFinished do nothing.
 */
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
    public void waitEndUpWithAnotherWait(String message, String authCode) {
        // Only authCode is forwarded; the gateway's message is dropped.
        view.continueWaiting(authCode);
    }

    @Override
    public void waitSucceed(QueryBatchRefundResultResult queryBatchRefundResultResult) {
        view.hideLoadingView();
        // Only the DTO reaches the view; waitStatus and message stay behind.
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
