/*
 * Body of a successful refresh reply, holding only the new token.
 */
package com.welvoza.reserve.login_pager.refresh_token.gateway.dto;

public class RefreshTokenDto {
    public String jwtToken;
}
