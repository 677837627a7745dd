/*
 * Screen operations that the submit presenter drives: show or hide loading, deliver an auth code,
 * and show an error.
 */
package com.welvoza.reserve.team_order.submit_team_order.submit_team.ui;

public interface SubmitTeamOrderView {
    void showLoading(String content);

    void submitTeamOrderSucceed(String authCode);

    void hideLoading();

    void showErrorMessage(String errorMessage);
}
