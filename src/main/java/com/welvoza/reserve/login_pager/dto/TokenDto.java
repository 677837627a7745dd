package com.welvoza.reserve.login_pager.dto;

import java.util.List;

/**
 * Login reply: the session token, the user's suppliers and the password strength
 * (0 when the password is not the default one).
 */
public class TokenDto {
    private String jwtToken;
    private String userId;
    private List<SupplierVoDto> supplierVoList;
    public String authCode;
    public int loginPasswordStrength;

    public String getJwtToken() {
        return jwtToken;
    }

    public String getUserId() {
        return userId;
    }

    public List<SupplierVoDto> getSupplierVoList() {
        return supplierVoList;
    }
}
