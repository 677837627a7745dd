/*
 * Screen the presenter drives: loading indicator, a request to poll again with the authCode, and
 * the final outcome.
 */
package com.welvoza.reserve.batch_buffet.query_result.ui;

import com.welvoza.reserve.batch_buffet.query_result.interactor.QueryBuffetResult;

public interface QueryBuffetResultView {
    void showLoadingView();
    void continueQuery(String authCode);
    void hideLoadingView();
    void queryFailed(String message);
    void querySucceed(QueryBuffetResult queryBuffetResult);
}
