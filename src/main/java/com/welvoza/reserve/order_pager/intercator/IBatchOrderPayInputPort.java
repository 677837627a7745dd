/*
 * Accepts a request to pay an order batch with a given pay type.
 */
package com.welvoza.reserve.order_pager.intercator;

public interface IBatchOrderPayInputPort {
    void startBatchOrderpay(String orderId, int payType);
}
