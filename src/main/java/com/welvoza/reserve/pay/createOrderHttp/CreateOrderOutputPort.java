/*
 * Callbacks for a single order request: start, then success with the entity or failure with a
 * message.
 */
package com.welvoza.reserve.pay.createOrderHttp;

import com.welvoza.reserve.order_pager.entity.CreateOrderEntity;

public interface CreateOrderOutputPort {
    void startRequest();

    void getCreateOrderSuccess(CreateOrderEntity entity);

    void getCreateOrderFailed(String errorMsg);
}
