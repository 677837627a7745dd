/*
 * Callbacks reporting the start, success (with app id) or failure of a fetch.
 */
package com.welvoza.reserve.wxpay.interactor;

public interface WXPayConfigOutputPort {
    void toStartGetWXPayConfig();
    void getWXPayConfigSuccess(String appID);
    void getWXPayConfigFailed();
}
