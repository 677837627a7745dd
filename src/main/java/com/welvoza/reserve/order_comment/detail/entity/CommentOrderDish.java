/*
 * Holds one dish line of a CommentOrder. It mirrors OrderDishDto field for field and is filled by
 * OrderDtoToEntityConverter.convertDishList.
 */
package com.welvoza.reserve.order_comment.detail.entity;

public class CommentOrderDish {
    public String detailId;
    public long dinnerDate;
    public int dinnerTypeId;
    public String dinnerTypeName;
    public int foodClassId;
    public String foodClassName;
    public String foodId;
    public String foodName;
    /**
     * The quantity is a double, unlike the int counts around it.
     */
    public double foodNum;
    public int foodOriPrice;
    public int foodPrice;
    public String foodSetId;
    public String foodSpec;
    public int foodSpecId;
    /**
     * subList, below, is a plain String and is copied without parsing.
     */
    public int foodType;
    public String foodUnit;
    public String orderId;
    public int orderStatus;
    public String parentDetailId;
    public int refundStatus;
    public int retailEnable;
    public String shopId;
    public String subList;
    public int supplierId;
    public long updateTime;
    public int updateUserId;
    public String updateUserName;
}
