/*
 * Callbacks the use case invokes through its response executor: a load started, a page of rows
 * with the page number requested, or an error message.
 */
package com.welvoza.reserve.arrears_order.payment.interactor;

import java.util.List;

public interface GetPaymentOrderOutputPort {
    void startRequesting();
    void succeed(List<Object> addedOrderList, int completedPage);
    void failed(String errorMessage);
}
