/*
 * Fetches a group order's submit result by order id.
 */
package com.welvoza.reserve.team_order.submit_team_order.query_result.gateway;

import com.welvoza.reserve.team_order.submit_team_order.query_result.interactor.QueryResultResponse;

public interface QueryResultGateway {

    QueryResultResponse queryResult(String orderId);
}
