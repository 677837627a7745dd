/*
 * Starts an asynchronous fetch of the WeChat Pay configuration.
 */
package com.welvoza.reserve.wxpay.interactor;

public interface WXPayConfigInputPort {
    void startGetWXPayConfig();
}
