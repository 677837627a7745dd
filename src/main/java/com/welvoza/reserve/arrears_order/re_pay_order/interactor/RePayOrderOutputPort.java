/*
 * Callbacks that the arrears re-pay use case posts through its response handler.
 */
package com.welvoza.reserve.arrears_order.re_pay_order.interactor;

public interface RePayOrderOutputPort {
    void startRequesting();

    void succeed(RePayOrderResponse response);

    void failed(String errorMessage);
}
