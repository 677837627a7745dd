/*
 * Turns refresh events into view calls: startRequesting shows a loading message, and both succeed
 * and failed hide the loading message before passing on the token or the error.
 */
package com.welvoza.reserve.login_pager.refresh_token.ui;

import com.welvoza.reserve.login_pager.refresh_token.interactor.RefreshTokenOutputPort;

public class RefreshTokenPresenter implements RefreshTokenOutputPort {
    private RefreshTokenView view;

    public RefreshTokenPresenter(RefreshTokenView view) {
        this.view = view;
    }

    @Override
    public void startRequesting() {
        view.showLoading("正在更新信息");
    }

    @Override
    public void succeed(String token) {
        view.hideLoading();
        view.refreshSucceed(token);
    }

    @Override
    public void failed(String errorMessage) {
        view.hideLoading();
        view.showErrorMessage(errorMessage);
    }
}
