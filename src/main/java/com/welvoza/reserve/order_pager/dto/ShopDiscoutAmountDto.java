package com.welvoza.reserve.order_pager.dto;

/**
 * The shop's discount on an order total: the discount applied, its amount and what is left to pay,
 * in fen.
 */
public class ShopDiscoutAmountDto {
    private String discountId;
    private int totalPayAmount;
    private int orderDiscountAmount;

    public String getDiscountId() {
        return discountId;
    }

    public int getTotalPayAmount() {
        return totalPayAmount;
    }

    public int getOrderDiscountAmount() {
        return orderDiscountAmount;
    }
}
