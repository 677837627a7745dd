/*
 * Accepts a request to pay one order with a pay type.
 */
package com.welvoza.reserve.order_pager.intercator;

public interface IOrderPayInputPort {

    void startOrderpay(String mOrderId, int payType);
}
