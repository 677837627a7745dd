/*
 * Declares a gateway that cancels one order by id, returning a boolean result.
 */
package com.welvoza.reserve.order_pager.gateway;

public interface IOrderCancelGateway {
    boolean toOrderCancel(String orderId);
}
