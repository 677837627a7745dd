/*
 * Callbacks for an Alipay payment outcome; only failure carries a message.
 */
package com.welvoza.reserve.alipay.interactor;

public interface AlipayPayOutputPort {
    void aliPaySuccess();
    void aliPayFailed(String message);
}
