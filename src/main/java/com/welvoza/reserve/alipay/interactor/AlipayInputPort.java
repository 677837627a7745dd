/*
 * Input side of the Alipay flow, taking an Android Message.
 */
package com.welvoza.reserve.alipay.interactor;

import android.os.Message;

public interface AlipayInputPort {
    void sendMessage(Message msg);
}
