/*
 * Mutable holder for a sign value plus a JWT key and token. The constructor sets all three
 * together. Each can then be read or replaced on its own through its getter and setter.
 */
package com.welvoza.reserve.login_pager.entity;

public class AliSignEntity {
    private String sign;
    private String jwtKey;
    private String jwtToken;

    public AliSignEntity(String sign, String jwtKey, String jwtToken) {
        this.sign = sign;
        this.jwtKey = jwtKey;
        this.jwtToken = jwtToken;
    }

    public String getSign() {
        return sign;
    }

    public String getJwtKey() {
        return jwtKey;
    }

    public String getJwtToken() {
        return jwtToken;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setJwtKey(String jwtKey) {
        this.jwtKey = jwtKey;
    }

    public void setJwtToken(String jwtToken) {
        this.jwtToken = jwtToken;
    }
}
