/*
 * Callbacks that the offline re-pay use case posts through its response handler.
 */
package com.welvoza.reserve.arrears_order.re_pay_offline_order.interactor;

public interface RePayOfflineOrderOutputPort {
    void startRequesting();

    void succeed(RePayOfflineOrderResponse response);

    void failed(String errorMessage);
}
