/*
 * Gateway result for a query. submitTeamOrderResult is set when success is true, and errorMessage
 * otherwise.
 */
package com.welvoza.reserve.team_order.submit_team_order.query_result.interactor;

import com.welvoza.reserve.team_order.submit_team_order.query_result.gateway.dto.SubmitTeamOrderDto;

public class QueryResultResponse {

    public boolean success;
    public String errorMessage;
    public SubmitTeamOrderDto submitTeamOrderResult;
}
