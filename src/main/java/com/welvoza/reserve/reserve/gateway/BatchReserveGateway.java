/*
 * Sends a batch of reservation orders to a backend, either as prepared order data or as a buffet
 * booking with its shop name, and returns one combined BatchReserveResponse.
 */
package com.welvoza.reserve.reserve.gateway;

import com.welvoza.reserve.batch_buffet.take_buffet_dinner_type.BuffetBookingOrderInfo;
import com.welvoza.reserve.pay.entity.CreateOrderData;
import com.welvoza.reserve.reserve.interactor.BatchReserveResponse;

import java.util.List;

public interface BatchReserveGateway
{
    BatchReserveResponse reserve(List<CreateOrderData> dataList);

    BatchReserveResponse buffetReserve(BuffetBookingOrderInfo buffetBookingOrderInfo, String shopName);
}
