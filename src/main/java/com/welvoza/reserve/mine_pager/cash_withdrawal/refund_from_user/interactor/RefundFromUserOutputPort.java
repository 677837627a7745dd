/*
 * Callbacks the refund use case posts to its UI executor.
 */
package com.welvoza.reserve.mine_pager.cash_withdrawal.refund_from_user.interactor;

public interface RefundFromUserOutputPort {
    void refundStart();

    void refundSucceed();

    void refundFailed(String errMsg);
}
