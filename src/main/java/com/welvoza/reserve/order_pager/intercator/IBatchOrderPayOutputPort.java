/*
 * Callbacks a batch payment reports to: started, succeeded with the payment entity, or failed.
 */
package com.welvoza.reserve.order_pager.intercator;

import com.welvoza.reserve.order_pager.entity.OrderPayEntity;

public interface IBatchOrderPayOutputPort {

    void toStartBatchOrderPay();

    void batchOrderPaySuccess(OrderPayEntity entity);

    void batchOrderPayFailed();

}
