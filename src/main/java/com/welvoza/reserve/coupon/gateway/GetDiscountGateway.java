/*
 * Supplies a list of discount entities, taking no input.
 */
package com.welvoza.reserve.coupon.gateway;

import com.welvoza.reserve.mine_pager.entity.DiscountEntity;

import java.util.List;

public interface GetDiscountGateway {
    List<DiscountEntity> toGetDiscount();
}
