package com.welvoza.reserve.pay.payHttp;

/**
 * 获取  AliPay sign  网关
 */

public interface IAliPayGetSignGateway {

    /**
     * Returns the raw sign string. Null or empty is treated as failure.
     */
    String getAliPaySign(String orderId, String supplierId, String walletId, String discountId);

}
