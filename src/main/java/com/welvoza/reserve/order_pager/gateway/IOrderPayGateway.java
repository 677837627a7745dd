/*
 * Declares a gateway that pays one order by id with a pay method code.
 */
package com.welvoza.reserve.order_pager.gateway;

import com.welvoza.reserve.order_pager.entity.OrderPayEntity;

public interface IOrderPayGateway {
    OrderPayEntity toOrderPay(String orderId, int payMethod);
}
