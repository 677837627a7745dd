/*
 * Blocking calls for the shop discount on an order amount and for the payment channel list. Each
 * returns a response object that carries a success flag, an entity and an error message, and the
 * use case reads those three fields.
 */
package com.welvoza.reserve.order_pager.http;

import com.welvoza.reserve.order_pager.entity.PayChannelListReponse;
import com.welvoza.reserve.order_pager.entity.UserDiscoutAmountReponse;

public interface GetShopDiscountRecordGateway {
    UserDiscoutAmountReponse getShopDiscoutAmount(final String userId, final String shopId, final String supplierId, final String totalAmount);

    PayChannelListReponse getPayChannelList(final String supplierId, final String userId, final String shopId);
}
