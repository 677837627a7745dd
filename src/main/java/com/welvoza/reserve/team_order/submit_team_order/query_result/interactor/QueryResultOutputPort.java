/*
 * Callbacks from the query use case: startRequesting first, then success or failure once the
 * gateway returns.
 */
package com.welvoza.reserve.team_order.submit_team_order.query_result.interactor;

import com.welvoza.reserve.team_order.submit_team_order.query_result.gateway.dto.SubmitTeamOrderDto;

public interface QueryResultOutputPort {

    void startRequesting();

    void queryResultSuccess(SubmitTeamOrderDto result);

    void queryResultFailed(String errorMessage);
}
