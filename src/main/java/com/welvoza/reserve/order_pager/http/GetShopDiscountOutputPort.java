/*
 * Callbacks for the discount and channel requests. startRequest and finishRequest bracket a
 * request, and between them each request reports its own success or failure. The success callbacks
 * receive the gateway's entity, and the failure callbacks receive its error message.
 */
package com.welvoza.reserve.order_pager.http;

import com.welvoza.reserve.order_pager.entity.PayChannelListEntity;
import com.welvoza.reserve.order_pager.entity.UserDiscoutAmountEntity;

public interface GetShopDiscountOutputPort {
    void startRequest();

    void getShopDiscountSuccess(UserDiscoutAmountEntity entity);

    void getShopDiscountFailed(String errorMessage);

    void getPayChannelListSuccess(PayChannelListEntity entity);

    void getPayChannelListFailed(String errorMessage);

    void finishRequest();
}
