/*
 * Outcome of a payment: success flag, error message, order and dinner codes, amounts as doubles,
 * pay status as a string, and time stamps.
 */
package com.welvoza.reserve.order_pager.dto;

public class PayResultDto {

    public boolean success;
    public String dinnerCode;
    public String orderId;
    public double totalAmount;
    public double totalPayAmount;
    public double cashAmount;
    public double supplierReceiveAmount;
    public long currentTime;
    public long expireTime;
    public String payInfo;
    public String payStatus;
    public long payTime;
    public String orderThirdId;
    public String errMsg;
    public double supplementAmount;
    public int shopId;
}
