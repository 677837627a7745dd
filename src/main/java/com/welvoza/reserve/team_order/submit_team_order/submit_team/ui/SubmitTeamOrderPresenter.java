/*
 * Turns use case callbacks into view calls. Start shows a loading indicator, success hands the
 * auth code to the view, and failure hides loading before showing the error.
 */
package com.welvoza.reserve.team_order.submit_team_order.submit_team.ui;

import com.welvoza.reserve.team_order.submit_team_order.submit_team.interactor.SubmitTeamOrderOutputPort;

public class SubmitTeamOrderPresenter implements SubmitTeamOrderOutputPort {
    private SubmitTeamOrderView view;

    public SubmitTeamOrderPresenter(SubmitTeamOrderView view) {
        this.view = view;
    }

    @Override
    public void startRequesting() {
        view.showLoading("正在提交订单");
    }

    @Override
    public void submitTeamOrderSuccess(String authCode) {
        // Unlike the failure path, hideLoading is not called here, so the loading indicator is
        // left as it is when the auth code is passed on.
        view.submitTeamOrderSucceed(authCode);
    }

    @Override
    public void submitTeamOrderFailed(String errorMessage) {
        view.hideLoading();
        view.showErrorMessage(errorMessage);
    }
}
