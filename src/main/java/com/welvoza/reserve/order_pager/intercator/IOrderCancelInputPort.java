/*
 * Accepts a request to cancel the order with the given id.
 */
package com.welvoza.reserve.order_pager.intercator;

public interface IOrderCancelInputPort {

    void startOrderCancel(String mOrderId);
}
