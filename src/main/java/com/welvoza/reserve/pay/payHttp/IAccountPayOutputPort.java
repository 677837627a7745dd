/*
 * Callbacks for an account payment: request start, success with the result entity, or a failure
 * message.
 */
package com.welvoza.reserve.pay.payHttp;

import com.welvoza.reserve.order_pager.entity.PayResultEntity;

public interface IAccountPayOutputPort {

    void  accountPaySuccess(PayResultEntity payResultEntity);
    void  payFailed(String message);
    void startRequest();
}
