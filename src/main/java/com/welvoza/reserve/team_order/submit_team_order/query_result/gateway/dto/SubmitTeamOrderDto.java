/*
 * Parsed submit result: order id, total amount, user count, success and failure counts, and
 * failures grouped by meal.
 */
package com.welvoza.reserve.team_order.submit_team_order.query_result.gateway.dto;

import java.util.List;

public class SubmitTeamOrderDto {

    public String groupReserveOrderId;
    public long totalAmount;
    public int userCount;
    public int successOrders;
    public int failedOrders;
    public List<FailedDinnerInfo> failedDinnerInfoList;
}
