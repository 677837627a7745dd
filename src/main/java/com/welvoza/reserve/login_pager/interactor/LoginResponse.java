/*
 * Login result: a success flag, an error message, a token entity and a raw token string.
 */
package com.welvoza.reserve.login_pager.interactor;

import com.welvoza.reserve.login_pager.entity.TokenEntity;

public class LoginResponse {
    public boolean success;
    public String errMsg;
    public TokenEntity tokenEntity;
    public String token;
}
