/*
 * Callbacks a payment order list screen implements so a presenter can show loading, errors, and a
 * replaced or extended list.
 */
package com.welvoza.reserve.arrears_order.payment.ui;

import java.util.List;

public interface GetPaymentOrderListView {
    void showLoading(String message);

    void hideLoading();

    void showErrorMessage(String message);

    void showNonPaymentOrderList(List< Object> orderList);

    void appendNonPaymentOrderList(List< Object> orderList);
}
