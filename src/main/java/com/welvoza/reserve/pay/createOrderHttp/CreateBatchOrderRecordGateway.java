/*
 * Blocking call that sends a list of orders and returns a CreateOrderResponse; the use case runs
 * it on its task executor.
 */
package com.welvoza.reserve.pay.createOrderHttp;

import com.welvoza.reserve.order_pager.entity.CreateOrderResponse;
import com.welvoza.reserve.pay.entity.CreateOrderData;

import java.util.List;

public interface CreateBatchOrderRecordGateway {
    CreateOrderResponse getCreateBatchOrder(List<CreateOrderData> data);
}
