/*
 * Callbacks for an order discount fetch: its start, then either the discount list or an error
 * message.
 */
package com.welvoza.reserve.coupon.interactor;

import com.welvoza.reserve.mine_pager.entity.DiscountEntity;

import java.util.List;

public interface GetOrderDiscountOutputPort {
    void toStartGetOrderDiscount();

    void getOrderDiscountSuccess(List<DiscountEntity> discountList);

    void getOrderDiscountFailed(String errorMessage);
}
