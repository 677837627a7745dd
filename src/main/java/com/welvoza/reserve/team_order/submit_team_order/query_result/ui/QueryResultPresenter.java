/*
 * Turns query use case callbacks into view calls. It shows a loading message on start, then hides
 * it before passing on either the result or the error message.
 */
package com.welvoza.reserve.team_order.submit_team_order.query_result.ui;

import com.welvoza.reserve.team_order.submit_team_order.query_result.gateway.dto.SubmitTeamOrderDto;
import com.welvoza.reserve.team_order.submit_team_order.query_result.interactor.QueryResultOutputPort;

public class QueryResultPresenter implements QueryResultOutputPort {

    private QueryResultView view;

    public QueryResultPresenter(QueryResultView view) {
        this.view = view;
    }

    @Override
    public void startRequesting() {
        view.showQueryLoading("正在提交订单");
    }

    @Override
    public void queryResultSuccess(SubmitTeamOrderDto result) {
        view.hideQueryLoading();
        view.queryResultSucceed(result);
    }

    @Override
    public void queryResultFailed(String errorMessage) {
        view.hideQueryLoading();
        view.showErrorMessage(errorMessage);
    }
}
