/*
 * Starts a discount-list fetch, with results arriving through the output port.
 */
package com.welvoza.reserve.coupon.interactor;

public interface GetDiscountInputPort {
    void startGetDiscount();
}
