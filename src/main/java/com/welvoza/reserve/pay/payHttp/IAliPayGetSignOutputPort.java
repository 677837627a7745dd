/*
 * Callbacks for fetching an Alipay sign: request start, the sign string, or a failure message.
 */
package com.welvoza.reserve.pay.payHttp;

/**
 * 拉取AliPay sign  输出
 */
public interface IAliPayGetSignOutputPort {

    void getAliPaySignSuccess(String sign);

    void getAliPaySignFailed(String message);

    void startRequest();
}
