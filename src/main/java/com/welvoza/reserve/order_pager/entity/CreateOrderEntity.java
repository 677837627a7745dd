/*
 * Carries the result of creating an order: its ids, amounts, shop, payment timing and a success
 * flag with an error slot. Fields typed Object accept whatever value the producer assigns, so
 * readers must cast them.
 */
package com.welvoza.reserve.order_pager.entity;

public class CreateOrderEntity {
    public String orderId;
    public Object orderThirdId;
    public int totalPayAmount;
    public int totalAmount;
    public String dinnerCode;
    public int shopId;
    public Object payTime;
    public Object payStatus;
    public boolean success;
    public Object errMsg;
    public Object payInfo;
    public long expireTime;
    public long currentTime;
    public Object cashAmount;
    public Object supplementAmount;
    public Object supplierReceiveAmount;
}
