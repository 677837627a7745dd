/*
 * Callbacks that report an Alipay authorization outcome, each carrying a message.
 */
package com.welvoza.reserve.alipay.interactor;

public interface AlipayAuthOutputPort {
    void authSuccess(String message);
    void authFailed(String message);
}
