/*
 * Display operations the list presenter drives: a loading indicator, error text, replacing the
 * order list, or appending a further page.
 */
package com.welvoza.reserve.arrears_order.non_payment.ui;

import java.util.List;

public interface GetNonPaymentOrderListView {
    void showLoading(String message);

    void hideLoading();

    void showErrorMessage(String errorMessage);

    void showNonPaymentOrderList(List<Object> nonPaymentOrderList);

    void appendNonPaymentOrderList(List<Object> nonPaymentOrderList);
}
