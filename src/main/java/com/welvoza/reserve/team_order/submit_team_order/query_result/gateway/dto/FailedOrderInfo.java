/*
 * One person's failed order: who they are, their group, and why.
 */
package com.welvoza.reserve.team_order.submit_team_order.query_result.gateway.dto;

public class FailedOrderInfo {

    public String userName;
    public String userCode;
    public String groupName;
    public String failedReason;
}
