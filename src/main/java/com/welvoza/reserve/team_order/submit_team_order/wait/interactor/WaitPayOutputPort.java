/*
 * Callbacks for one poll round. WaitPayUseCase calls only waitStart, waitEndUpWithAnotherWait and
 * waitSucceed.
 */
package com.welvoza.reserve.team_order.submit_team_order.wait.interactor;

public interface WaitPayOutputPort {
    void waitStart();

    void waitEndUpWithAnotherWait(String message, String authCode);

    void waitFinished();

    void waitSucceed(WaitPayResult response);

    void waitFailed(String message);
}
