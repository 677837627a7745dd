/*
 * Declares the entry point that requests the order list for one order type.
 */
package com.welvoza.reserve.order_pager.gateway;

import com.welvoza.reserve.order_pager.adapter.OrderType;

public interface OrderListInputPort {
    void toOrderList(OrderType orderType);
}
