/*
 * Performs the payment request for an order and returns its result synchronously to the caller.
 */
package com.welvoza.reserve.pay.payHttp;

import com.welvoza.reserve.order_pager.entity.PayResultResponse;

/**
 * 支付账户记录
 */
public interface IAccountPayRecordGateway {

    PayResultResponse payEnable(String orderId,String supplierId,String walletId,String discountId);
}
