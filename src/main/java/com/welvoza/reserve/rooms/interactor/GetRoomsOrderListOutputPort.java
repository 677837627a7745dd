/*
 * Receives the use case's callbacks through its response handler: startRequesting first, then
 * succeed or failed.
 */
package com.welvoza.reserve.rooms.interactor;

import com.welvoza.reserve.rooms.entity.RoomsOrder;

import java.util.List;

public interface GetRoomsOrderListOutputPort {
    void startRequesting();

    void succeed(List<RoomsOrder> roomsOrderList, int currentPage);

    void failed(String errorMessage);
}
