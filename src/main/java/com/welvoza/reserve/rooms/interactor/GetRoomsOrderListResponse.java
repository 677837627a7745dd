/*
 * Carries the gateway's result: a success flag, then the orders or an error message.
 */
package com.welvoza.reserve.rooms.interactor;

import com.welvoza.reserve.rooms.entity.RoomsOrder;

import java.util.List;

public class GetRoomsOrderListResponse {
    public boolean success;
    public String errorMessage;
    public List<RoomsOrder> roomsOrderList;
}
