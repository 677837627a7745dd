/*
 * Forwards use case events to the view. A Waiting reply makes the view query again with the same
 * authCode, while success or failure hides the loading view and shows the outcome.
 */
package com.welvoza.reserve.batch_buffet.query_result.ui;

import com.welvoza.reserve.batch_buffet.query_result.interactor.QueryBuffetResult;
import com.welvoza.reserve.batch_buffet.query_result.interactor.QueryBuffetResultOutputPort;

public class QueryBuffetResultPresenter implements QueryBuffetResultOutputPort {
    private QueryBuffetResultView view;

    public QueryBuffetResultPresenter(QueryBuffetResultView view) {
        this.view = view;
    }

    @Override
    public void waitStart() {

    }

    @Override
    public void waitEndUpWithAnotherWait(String message, String authCode) {
        // The message is not shown; only the authCode goes back for the next query.
        view.continueQuery(authCode);
    }

    @Override
    public void waitFinished() {

    }

    @Override
    public void waitFailed(String message) {
        view.hideLoadingView();
        view.queryFailed(message);
    }

    @Override
    public void waitSucceed(QueryBuffetResult queryBuffetResult) {
        view.hideLoadingView();
        view.querySucceed(queryBuffetResult);
    }
}
