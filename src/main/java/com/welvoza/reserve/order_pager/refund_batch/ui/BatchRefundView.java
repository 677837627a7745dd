/*
 * Callbacks a batch refund screen implements so BatchRefundPresenter can drive its loading,
 * success and failure states.
 */
package com.welvoza.reserve.order_pager.refund_batch.ui;

public interface BatchRefundView {

    void showBatchRefundLoading(String message);

    void hideBatchRefundLoading();

    void batchRefundSucceed(String message);

    void batchRefundFailed(String message);
}
