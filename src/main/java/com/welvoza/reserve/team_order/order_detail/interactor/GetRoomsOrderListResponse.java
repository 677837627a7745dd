/*
 * Carries one gateway reply: the orders fetched, whether the request worked, and the failure text.
 */
package com.welvoza.reserve.team_order.order_detail.interactor;

import com.welvoza.reserve.team_order.order_detail.entity.TeamOrder;

import java.util.List;

public class GetRoomsOrderListResponse {
    public List<TeamOrder> roomsOrderList;
    public boolean         success;
    public String          errorMessage;
}
