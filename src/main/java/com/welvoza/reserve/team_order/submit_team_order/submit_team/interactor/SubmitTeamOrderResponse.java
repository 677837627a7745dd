/*
 * Outcome of one submission, where the use case reads authCode when success is true and
 * errorMessage otherwise.
 */
package com.welvoza.reserve.team_order.submit_team_order.submit_team.interactor;

public class SubmitTeamOrderResponse {
    public boolean success;
    public String authCode;
    public String errorMessage;
}
