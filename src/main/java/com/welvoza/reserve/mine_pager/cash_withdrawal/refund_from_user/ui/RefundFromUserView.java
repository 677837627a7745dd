/*
 * Screen operations the refund presenter drives; implementations decide how loading and results
 * appear.
 */
package com.welvoza.reserve.mine_pager.cash_withdrawal.refund_from_user.ui;

public interface RefundFromUserView {
    void showLoading(String message);

    void hideLoading();

    void refundSucceed();

    void refundFailed(String errMsg);
}
