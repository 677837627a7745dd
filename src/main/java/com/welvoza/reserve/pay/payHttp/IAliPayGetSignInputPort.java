package com.welvoza.reserve.pay.payHttp;

/**
 * Ali pay SIGN 接口
 */
public interface IAliPayGetSignInputPort {

    /**
     * Requests an Alipay sign. The outcome arrives on IAliPayGetSignOutputPort.
     */
    void getAlipaySign(String orderId, String supplierId, String walletId, String discountId);

}
