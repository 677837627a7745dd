/*
 * Holds the outcome of creating an order: a success flag, order and dinner codes, integer amounts
 * and long time stamps. Fields typed Object accept whatever value the data holds.
 */
package com.welvoza.reserve.order_pager.dto;

public class CreateOrderDto {

    public boolean success;
    public String dinnerCode;
    public String orderId;
    public int totalAmount;
    public int totalPayAmount;
    public Object cashAmount;
    public Object supplierReceiveAmount;
    public long currentTime;
    public long expireTime;
    public Object payInfo;
    public Object payStatus;
    public Object payTime;
    public Object orderThirdId;
    public Object errMsg;
    public Object supplementAmount;
    public int shopId;
}
