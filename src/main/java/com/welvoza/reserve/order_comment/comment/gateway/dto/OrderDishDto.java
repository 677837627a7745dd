/*
 * Mutable data holder for one entry of OrderDto's orderDetailResList, with public fields and no
 * behaviour.
 */
package com.welvoza.reserve.order_comment.comment.gateway.dto;

public class OrderDishDto {
    /**
     * Unset fields keep Java defaults: 0 for int and long, null for String.
     */
    public int foodClassId;
    public String foodClassName;
    public int dinnerTypeId;
    public String dinnerTypeName;

    /**
     * Ids here are Strings, while supplierId, foodSpecId and updateUserId are ints.
     */
    public String detailId;
    public String orderId;
    public String foodId;
    public String foodName;
    public int foodPrice;
    public int foodOriPrice;
    public int foodNum;
    public String foodUnit;
    public String foodSpec;
    public String foodSetId;
    public String subList;
    public String parentDetailId;
    public long dinnerDate;
    public int updateUserId;
    public String updateUserName;
    public long updateTime;
    public int supplierId;
    public int retailEnable;
    public String shopId;
    public int foodSpecId;
    public int foodType;
    public int refundStatus;
    public int orderStatus;
}
