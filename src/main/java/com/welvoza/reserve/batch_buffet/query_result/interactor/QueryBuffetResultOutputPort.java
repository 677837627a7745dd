/*
 * Callbacks the use case posts to the UI executor as a query starts, continues or completes.
 */
package com.welvoza.reserve.batch_buffet.query_result.interactor;

public interface QueryBuffetResultOutputPort {
    void waitStart();
    void waitEndUpWithAnotherWait(String message, String authCode);
    void waitFinished();
    void waitFailed(String message);
    void waitSucceed(QueryBuffetResult queryBuffetResult);
}
