/*
 * Callbacks that receive a request's start, a page of orders with its number, or a failure.
 */
package com.welvoza.reserve.arrears_order.non_payment.interactor;

import java.util.List;

public interface GetNonPaymentOrderOutputPort {
    void startRequesting();
    void succeed(List<Object> nonPaymentOrderList, int page);
    void failed(String errorMessage);
}
