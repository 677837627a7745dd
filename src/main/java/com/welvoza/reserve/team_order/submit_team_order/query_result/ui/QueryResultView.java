/*
 * What the screen provides for the result query: a loading indicator with a message, result
 * display and error display.
 */
package com.welvoza.reserve.team_order.submit_team_order.query_result.ui;

import com.welvoza.reserve.team_order.submit_team_order.query_result.gateway.dto.SubmitTeamOrderDto;

public interface QueryResultView {

    void showQueryLoading(String content);

    void hideQueryLoading();

    void queryResultSucceed(SubmitTeamOrderDto result);

    void showErrorMessage(String errorMessage);
}
