/*
 * Source of team-reservation orders for one team order id, filtered by outcome and returned in a
 * response object.
 */
package com.welvoza.reserve.team_order.order_detail.gateway;

import com.welvoza.reserve.team_order.order_detail.TeamOrderType;
import com.welvoza.reserve.team_order.order_detail.interactor.GetRoomsOrderListResponse;

public interface TeamOrderListGateway {
    GetRoomsOrderListResponse getTeamOrderList(TeamOrderType type, String teamOrderId, final int page, final int pageSize);
}
