/*
 * The two requests the discount use case accepts: the shop discount for an order amount, and the
 * payment channel list for a user and shop.
 */
package com.welvoza.reserve.order_pager.http;

public interface GetShopDiscountInputPort {
    void getShopDiscount(final String userId, final String shopId, final String supplierId, final String totalAmount);

    void getPayChannelList(final String supplierId, final String userId, final String shopId);
}
