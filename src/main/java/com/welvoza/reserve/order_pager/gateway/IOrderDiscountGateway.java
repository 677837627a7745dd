/*
 * Declares a gateway that returns the list of coupon entities for one order id.
 */
package com.welvoza.reserve.order_pager.gateway;

import com.welvoza.reserve.mine_pager.entity.DiscountEntity;

import java.util.List;

public interface IOrderDiscountGateway {
    List<DiscountEntity.CouponEntity> toGetOrderDiscount(String orderId);
}
