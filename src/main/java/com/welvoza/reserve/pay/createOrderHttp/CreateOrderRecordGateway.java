/*
 * Blocking call that sends one order and returns a CreateOrderResponse; the use case runs it off
 * the caller's thread.
 */
package com.welvoza.reserve.pay.createOrderHttp;

import com.welvoza.reserve.order_pager.entity.CreateOrderResponse;
import com.welvoza.reserve.pay.entity.CreateOrderData;

public interface CreateOrderRecordGateway {
    CreateOrderResponse getCreateOrder(CreateOrderData data);
}
