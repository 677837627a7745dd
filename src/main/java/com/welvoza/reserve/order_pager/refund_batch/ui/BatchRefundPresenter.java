/*
 * Forwards batch refund progress from the interactor's output port to a BatchRefundView. Start
 * shows a loading indicator with a fixed message, failure hides it before reporting the message,
 * and success passes its message on without hiding it here.
 */
package com.welvoza.reserve.order_pager.refund_batch.ui;

import com.welvoza.reserve.order_pager.refund_batch.interactor.BatchRefundOutputPort;

public class BatchRefundPresenter implements BatchRefundOutputPort {

    private BatchRefundView view;

    public BatchRefundPresenter(BatchRefundView view) {
        this.view = view;
    }

    @Override
    public void startRequesting() {
        view.showBatchRefundLoading("正在批量退款");
    }

    @Override
    public void succeed(String message) {
        view.batchRefundSucceed(message);
    }

    @Override
    public void failed(String message) {
        view.hideBatchRefundLoading();
        view.batchRefundFailed(message);
    }
}
