/*
 * Callbacks the refresh use case fires to report progress and outcome.
 */
package com.welvoza.reserve.login_pager.refresh_token.interactor;

public interface RefreshTokenOutputPort {
    void startRequesting();
    void succeed(String token);
    void failed(String errorMessage);
}
