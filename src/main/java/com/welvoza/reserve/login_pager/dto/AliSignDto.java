/*
 * Plain data holder for a sign value plus a JWT key and token.
 */
package com.welvoza.reserve.login_pager.dto;

public class AliSignDto {
    public String sign;
    public String jwtKey;
    public String jwtToken;
}
