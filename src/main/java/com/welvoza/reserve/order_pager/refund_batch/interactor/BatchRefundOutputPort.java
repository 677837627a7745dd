/*
 * Callbacks the batch refund use case posts: request started, success with auth code, failure.
 */
package com.welvoza.reserve.order_pager.refund_batch.interactor;

public interface BatchRefundOutputPort {
    void startRequesting();
    void succeed(String authCode);
    void failed(String errorMessage);
}
