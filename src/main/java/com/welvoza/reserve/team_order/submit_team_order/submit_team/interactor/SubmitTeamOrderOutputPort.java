/*
 * Callbacks through which SubmitTeamOrderUseCase reports that a submission started, succeeded with
 * an auth code, or failed with a message.
 */
package com.welvoza.reserve.team_order.submit_team_order.submit_team.interactor;

public interface SubmitTeamOrderOutputPort {
    void startRequesting();

    void submitTeamOrderSuccess(String authCode);

    void submitTeamOrderFailed(String errorMessage);
}
