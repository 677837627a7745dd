/*
 * Holds one list of team orders in a public field.
 */
package com.welvoza.reserve.team_order.order_detail.gateway.dto;

import com.welvoza.reserve.team_order.order_detail.entity.TeamOrder;

import java.util.List;

public class TeamOrderListDto {
    public List<TeamOrder> list;
}
