/*
 * Contract the refresh use case calls to swap a token for a new one.
 */
package com.welvoza.reserve.login_pager.refresh_token.gateway;

import com.welvoza.reserve.login_pager.refresh_token.interactor.RefreshTokenResponse;

public interface RefreshTokenGateway {
    RefreshTokenResponse refreshToken(String token);
}
