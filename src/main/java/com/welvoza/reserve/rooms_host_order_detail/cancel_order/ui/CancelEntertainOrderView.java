/*
 * Screen operations the presenter drives: loading, error display and success notice.
 */
package com.welvoza.reserve.rooms_host_order_detail.cancel_order.ui;

public interface CancelEntertainOrderView {
    void showLoading(String message);
    void hideLoading();
    void showErrorMessage(String message);
    void canelEntertainOrderSucceed();
}
