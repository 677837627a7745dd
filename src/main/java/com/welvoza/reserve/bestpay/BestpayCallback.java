/*
 * Callback that delivers an integer result code together with a text description.
 */
package com.welvoza.reserve.bestpay;

public interface BestpayCallback {
    void onBestPayResult(int resultCode, String resultDesc);
}
