/*
 * Entry point a caller uses to start creating a whole list of orders together.
 */
package com.welvoza.reserve.pay.createOrderHttp;

import com.welvoza.reserve.pay.entity.CreateOrderData;

import java.util.List;

public interface CreatBatchOrderInputPort {
    void getCreateBatchOrder(List<CreateOrderData> data);
}
