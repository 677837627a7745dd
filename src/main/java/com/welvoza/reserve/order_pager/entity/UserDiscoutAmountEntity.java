/*
 * Holds a discount lookup result: a discount id and the resulting payable and discount amounts.
 */
package com.welvoza.reserve.order_pager.entity;

public class UserDiscoutAmountEntity {
    /**
     * discountId : 小朋友，优惠有利身心健康哟~
     * totalPayAmount : 194
     * orderDiscountAmount : 0
     */
    public String discountId;
    public int totalPayAmount;
    public int orderDiscountAmount;
}
