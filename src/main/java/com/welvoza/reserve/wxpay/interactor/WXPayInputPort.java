/*
 * Registers payment-result listeners and passes an error code to them.
 */
package com.welvoza.reserve.wxpay.interactor;

public interface WXPayInputPort {
    void addOutputPort(WXPayOutputPort wxpayOutputPort);
    void removeOutputPort(WXPayOutputPort wxpayOutputPort);
    void wxpayResult(int errorCode);
}
