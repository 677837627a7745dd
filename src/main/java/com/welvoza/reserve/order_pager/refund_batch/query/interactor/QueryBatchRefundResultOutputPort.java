package com.welvoza.reserve.order_pager.refund_batch.query.interactor;

/**
 * UI-side callbacks of the polling use case, invoked on its UI executor.
 */
public interface QueryBatchRefundResultOutputPort {
    void waitStart();
    void waitEndUpWithAnotherWait(String message, String authCode);
    void waitSucceed(QueryBatchRefundResultResult queryBatchRefundResultResult);
    void waitFailed(String errorMessage);
    void waitFinished();
}
