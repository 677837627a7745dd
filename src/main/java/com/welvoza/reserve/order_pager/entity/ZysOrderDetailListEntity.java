/*
 * Describes one item line of an order: the food and its spec, price, quantity and unit, plus its
 * meal slot, category, status, refund status and audit fields. OrderDetailListResponse holds these
 * lines in zysOrderDetailList. Being primitives, the numeric fields default to 0 when absent.
 */
package com.welvoza.reserve.order_pager.entity;

public class ZysOrderDetailListEntity {
    public int supplierId;
    public int shopId;
    public String orderId;
    public String detailId;
    public String parentDetailId;
    public String createUserId;
    public String createUserName;
    public long createTime;
    public String updateUserId;
    public long updateTime;
    public String updateUserName;
    public int orderStatus;
    public String foodName;
    public int foodId;
    public int foodTemplateId;
    public int foodSpecId;
    public String foodSpec;
    public int foodPrice;
    public int foodSetId;
    public int foodOriPrice;
    /**
     * Quantity is a double, so fractional amounts are possible, unlike the int prices.
     */
    public double foodNum;
    public String foodUnit;
    public String comboDetails;
    public int foodType;
    public int refundStatus;
    public int dinnerTypeId;
    public String dinnerTypeName;
    public long dinnerDate;
    public int foodClassId;
    public String foodClassName;
}
