/*
 * Turns use case callbacks into view calls: startRequesting shows a loading message, while succeed
 * and failed both hide it before telling the view the outcome. The response's fields are not read
 * on success.
 */
package com.welvoza.reserve.card.change_card_status.ui;

import com.welvoza.reserve.card.change_card_status.interactor.ChangeCardStatusOutputPort;
import com.welvoza.reserve.card.change_card_status.interactor.ChangeCardStatusResponse;

public class ChangeCardStatusPresenter implements ChangeCardStatusOutputPort {
    private ChangeCardStatusView view;

    public ChangeCardStatusPresenter(ChangeCardStatusView view) {
        this.view = view;
    }

    @Override
    public void startRequesting() {
        view.showLoading("正在操作");
    }

    @Override
    public void succeed(ChangeCardStatusResponse response) {
        view.hideLoading();
        view.changeSucceed();
    }

    @Override
    public void failed(String errorMessage) {
        view.hideLoading();
        view.changeFailed(errorMessage);
    }
}
