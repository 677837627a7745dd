/*
 * Screen actions that RefreshTokenPresenter drives during a token refresh.
 */
package com.welvoza.reserve.login_pager.refresh_token.ui;

public interface RefreshTokenView {
    void showLoading(String message);
    void refreshSucceed(String token);
    void showErrorMessage(String message);
    void hideLoading();
}
