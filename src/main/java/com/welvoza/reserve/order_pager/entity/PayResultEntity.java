/*
 * Holds a payment result. Unlike CreateOrderEntity, its amounts are doubles and payStatus is a
 * String, so values moving between the two classes need converting.
 */
package com.welvoza.reserve.order_pager.entity;

public class PayResultEntity {
    public String orderId;
    public String orderThirdId;
    public double totalPayAmount;
    public double totalAmount;
    public String dinnerCode;
    public int shopId;
    public long payTime;
    public String payStatus;
    public boolean success;
    public long currentTime;
    public long expireTime;
    public String errMsg;
    public double cashAmount;
    public double supplementAmount;
    public double supplierReceiveAmount;
    public String payInfo;
}
