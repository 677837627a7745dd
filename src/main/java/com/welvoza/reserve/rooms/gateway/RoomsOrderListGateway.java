/*
 * The use case fetches one page of orders through this contract. HttpRoomsOrderListGateway
 * implements it over HTTP.
 */
package com.welvoza.reserve.rooms.gateway;

import com.welvoza.reserve.rooms.RoomsOrderType;
import com.welvoza.reserve.rooms.interactor.GetRoomsOrderListResponse;

public interface RoomsOrderListGateway {
    GetRoomsOrderListResponse getRoomsOrderList(RoomsOrderType type, int start, int limit);
}
