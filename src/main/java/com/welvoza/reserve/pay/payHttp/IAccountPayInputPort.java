/*
 * Entry point a caller uses to start an online payment for an order.
 */
package com.welvoza.reserve.pay.payHttp;

public interface IAccountPayInputPort {

    void  payEnable(String orderId,String supplierId,String walletId,String discountId);
}
