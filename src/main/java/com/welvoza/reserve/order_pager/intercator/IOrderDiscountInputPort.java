/*
 * Accepts a request to load the coupons for an order id.
 */
package com.welvoza.reserve.order_pager.intercator;

public interface IOrderDiscountInputPort {

    void startGetOrderDiscount(String mOrderId);
}
