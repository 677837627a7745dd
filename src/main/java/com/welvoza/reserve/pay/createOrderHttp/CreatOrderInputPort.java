/*
 * Entry point a caller uses to start creating a single order.
 */
package com.welvoza.reserve.pay.createOrderHttp;

import com.welvoza.reserve.pay.entity.CreateOrderData;

public interface CreatOrderInputPort {
    void getCreateOrder(CreateOrderData data);
}
