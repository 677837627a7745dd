/*
 * Wire shape of one undone order parsed from the list reply; the gateway reads the two times as
 * epoch milliseconds and copies the amounts as plain ints.
 */
package com.welvoza.reserve.home_pager.get_undone_order.gateway.dto;

public class UndoneOrderInfoDto {
    public int allStatus;
    public String orderId;
    public int shopId;
    public String shopName;
    public int orderType;
    public long orderCreateTime;
    public long expireTime;
    public int totalAmount;
    public int totalPayAmount;
    public int buyerPayAmount;
    public String orderDetailDesc;
}
