/*
 * Plain data holder with one public field for a group reserve order id.
 */
package com.welvoza.reserve.team_order.submit_team_order.submit_team.gateway.dto;

public class SubmitDto {
    public String groupReserveOrderId;
}
