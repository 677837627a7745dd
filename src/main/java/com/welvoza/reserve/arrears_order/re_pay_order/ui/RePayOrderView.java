/*
 * Screen operations RePayOrderPresenter drives: loading, button state, and the wait, success and
 * failed outcomes.
 */
package com.welvoza.reserve.arrears_order.re_pay_order.ui;

public interface RePayOrderView {
    void showLoading(String message);

    void hideLoading();

    void disableActionButton();

    void enableActionButton();

    void rePayWait(String msg);

    void rePaySucceed();

    void rePayFailed(String errorMessage);
}
