/*
 * Turns cancel-request events into view calls: the start shows a loading message, and both success
 * and failure hide the loading indicator before showing the result or the error.
 */
package com.welvoza.reserve.team_order.cancel_order.ui;

import com.welvoza.reserve.team_order.cancel_order.interactor.CancelTeamOrderOutputPort;

public class CancelTeamOrderPresenter implements CancelTeamOrderOutputPort {
    private CancelTeamOrderView view;
    public CancelTeamOrderPresenter(CancelTeamOrderView view) {
        this.view = view;
    }

    @Override
    public void startRequesting() {
        view.showCancelLoading("正在取消订单");
    }

    @Override
    public void succeed(String successMessage) {
        view.hideCancelLoading();
        view.cancelSucceed(successMessage);
    }

    @Override
    public void failed(String errorMessage) {
        view.hideCancelLoading();
        view.showErrorMessage(errorMessage);
    }
}
