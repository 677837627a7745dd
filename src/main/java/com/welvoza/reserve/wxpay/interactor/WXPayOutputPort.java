/*
 * Receives the error code of a finished WeChat payment.
 */
package com.welvoza.reserve.wxpay.interactor;

public interface WXPayOutputPort {
    void wxpayResult(int errorCode);
}
