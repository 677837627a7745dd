/*
 * Plain mutable record of one team-reservation order whose public fields the adapter reads
 * directly when binding rows.
 */
package com.welvoza.reserve.team_order.order_detail.entity;

public class TeamOrder {

    public String buyerCode;
    public String buyerName;
    public String buyerId;
    public String groupReserveOrderId;
    public String foodDesc;
    public String shopName;
    public String orderId;
    public String ownName;
    public String failReason;

    public long   dinnerDate;
    /**
     * Epoch milliseconds, turned into a Date for display.
     */
    public long   orderCreateTime;

    public int orderStatus;
    public int dinnerTypeId;
    public int refundStatus;
    public int shopId;
    public int totalAmount;
    /**
     * Amount in fen, converted to yuan before display.
     */
    public int totalPayAmount;

    public int allStatus;
    public int detailStatus;
    public int orderSource;
    public int orderType;

    public String dinnerTypeName;
}
