/*
 * Screen operations the presenter drives; continueWaiting receives the auth code as its token
 * argument.
 */
package com.welvoza.reserve.order_pager.refund_batch.query.ui;

import com.welvoza.reserve.order_pager.refund_batch.query.gateway.dto.QueryBatchRefundResultDto;

public interface QueryBatchRefundResultView {
    void showLoadingView();
    void hideLoadingView();
    void waitSucceed(QueryBatchRefundResultDto queryBatchRefundResultDto);
    void continueWaiting(String token);
    void waitFailed(String errorMessage);
}
