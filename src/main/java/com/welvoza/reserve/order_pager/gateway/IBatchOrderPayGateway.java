/*
 * Declares a gateway that pays orders from an id string and a pay method code.
 */
package com.welvoza.reserve.order_pager.gateway;

import com.welvoza.reserve.order_pager.entity.OrderPayEntity;

public interface IBatchOrderPayGateway {
    OrderPayEntity toBatchOrderPay(String orderIds, int payMethod);
}
