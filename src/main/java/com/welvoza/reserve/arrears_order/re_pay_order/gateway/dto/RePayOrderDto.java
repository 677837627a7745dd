/*
 * Arrears re-pay reply payload; the gateway copies only arrearageResult and payStatus, and the
 * other fields are not read here.
 */
package com.welvoza.reserve.arrears_order.re_pay_order.gateway.dto;

public class RePayOrderDto {
    public int arrearageResult;
    public String exeTime;
    public String orderId;
    public String payStatus;
    public String payType;
    public String platformTradeNo;
    public String refundId;
    public String supplierReceiveAmount;
    public String tradeTime;
}
