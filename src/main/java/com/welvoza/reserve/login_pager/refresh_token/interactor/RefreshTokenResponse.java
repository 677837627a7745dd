/*
 * Result of a refresh, with a token on success or an error message on failure.
 */
package com.welvoza.reserve.login_pager.refresh_token.interactor;

public class RefreshTokenResponse {
    public boolean success;
    public String token;
    public String errorMessage;
}
