/*
 * Sends a cancel request for one team order number and returns the outcome.
 */
package com.welvoza.reserve.team_order.cancel_order.gateway;

import com.welvoza.reserve.team_order.cancel_order.interactor.CancelTeamOrderResponse;

public interface CancelTeamOrderGateway {
    CancelTeamOrderResponse cancel(String orderNo);
}
