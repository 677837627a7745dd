/*
 * Maps wait callbacks onto the view. A Waiting round asks the view to continue polling with the
 * same auth code. Success and failure hide the loading view and pass on the auth code or the
 * message.
 */
package com.welvoza.reserve.team_order.submit_team_order.wait.ui;

import com.welvoza.reserve.team_order.submit_team_order.wait.interactor.WaitPayOutputPort;
import com.welvoza.reserve.team_order.submit_team_order.wait.interactor.WaitPayResult;

public class WaitPayPresenter implements WaitPayOutputPort {
    private WaitPayView view;

    public WaitPayPresenter(WaitPayView view) {
        this.view = view;
    }

    /**
     * Nothing happens on start, and this presenter never calls showLoadingView.
     */
    @Override
    public void waitStart() {

    }

    @Override
    public void waitEndUpWithAnotherWait(String message, String authCode) {
        // The message from the Waiting round is discarded, and only the auth code is passed on.
        view.continueWaiting(authCode);
    }

    @Override
    public void waitFinished() {

    }

    @Override
    public void waitSucceed(WaitPayResult response) {
        view.hideLoadingView();
        view.waitSucceed(response.authCode);
    }

    @Override
    public void waitFailed(String message) {
        view.hideLoadingView();
        view.waitFailed(message);
    }
}
