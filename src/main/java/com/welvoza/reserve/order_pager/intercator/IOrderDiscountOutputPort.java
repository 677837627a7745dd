/*
 * Callbacks for loading an order's coupons: started, succeeded with the coupon list, or failed
 * with a message.
 */
package com.welvoza.reserve.order_pager.intercator;

import com.welvoza.reserve.mine_pager.entity.DiscountEntity;

import java.util.List;

public interface IOrderDiscountOutputPort {

    void toStartGetOrderDiscount();

    void getOrderDiscountSuccess(List<DiscountEntity.CouponEntity> data);

    void getOrderDiscountFailed(String error_message);

}
