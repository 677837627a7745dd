/*
 * Offline re-pay reply payload; the gateway reads only arrearageOrder and errMsg.
 */
package com.welvoza.reserve.arrears_order.re_pay_offline_order.gateway.dto;

public class RePayOfflineOrderDto {
    public int arrearageOrder;

    public boolean isSuccess;
    public String errMsg;
}
