/*
 * Holds one meal-pickup time as text.
 */
package com.welvoza.reserve.order_pager.entity;

public class OrderInfoEntity {
    /**
     * 取餐时间
     */
    public String getFoodTime = "";
}
