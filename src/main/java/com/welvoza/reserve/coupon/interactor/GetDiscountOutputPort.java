/*
 * Callbacks for a discount-list fetch: one when it starts, then either the list or an error
 * message.
 */
package com.welvoza.reserve.coupon.interactor;

import com.welvoza.reserve.mine_pager.entity.DiscountEntity;

import java.util.List;

public interface GetDiscountOutputPort {
    void toStartGetDiscount();

    void getDiscountSuccess(List<DiscountEntity> discountList);

    void getDiscountFailed(String errorMessage);
}
