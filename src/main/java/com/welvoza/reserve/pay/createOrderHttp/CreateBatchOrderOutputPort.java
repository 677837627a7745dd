/*
 * Callbacks for a batch order request: one at start, then success with the created entity or
 * failure text.
 */
package com.welvoza.reserve.pay.createOrderHttp;

import com.welvoza.reserve.order_pager.entity.CreateOrderEntity;

public interface CreateBatchOrderOutputPort {
    void startRequest();

    void getCreateBatchOrderSuccess(CreateOrderEntity entity);

    void getCreateBatchOrderFailed(String errorMsg);
}
