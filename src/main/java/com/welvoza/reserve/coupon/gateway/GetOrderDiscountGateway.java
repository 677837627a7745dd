/*
 * Supplies discount entities for an order described by shop, dinner, date string and integer
 * amount.
 */
package com.welvoza.reserve.coupon.gateway;

import com.welvoza.reserve.mine_pager.entity.DiscountEntity;

import java.util.List;

public interface GetOrderDiscountGateway {
    List<DiscountEntity> toGetOrderDiscount(String shopId, String dinnerId, String dinnerDateStr, int money);
}
