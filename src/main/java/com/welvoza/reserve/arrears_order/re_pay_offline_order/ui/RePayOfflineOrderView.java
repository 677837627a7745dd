/*
 * Screen operations the offline presenter drives: loading, button state, and the wait, success and
 * failed outcomes.
 */
package com.welvoza.reserve.arrears_order.re_pay_offline_order.ui;

public interface RePayOfflineOrderView {
    void showLoading(String message);

    void hideLoading();

    void disableActionButton();

    void enableActionButton();

    void rePayOfflineWait(String msg);

    void rePayOfflineSucceed();

    void rePayOfflineFailed(String errorMessage);
}
