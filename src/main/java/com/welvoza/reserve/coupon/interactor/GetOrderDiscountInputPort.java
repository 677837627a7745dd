/*
 * Starts an order's discount fetch from shop, dinner, date and amount.
 */
package com.welvoza.reserve.coupon.interactor;

public interface GetOrderDiscountInputPort {
    void startGetOrderDiscount(String shopId, String dinnerId, String dinnerDateStr, int money);
}
