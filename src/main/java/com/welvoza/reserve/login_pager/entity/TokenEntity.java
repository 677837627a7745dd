/*
 * Builds a token result from a TokenDto by copying the supplier list, auth code and user id, and
 * turning the password strength into a flag.
 */
package com.welvoza.reserve.login_pager.entity;

import com.welvoza.reserve.login_pager.dto.SupplierVoDto;
import com.welvoza.reserve.login_pager.dto.TokenDto;

import java.util.List;

public class TokenEntity {
    public List<SupplierVoDto> supplierVoList;
    public String authCode;
    public String userId;
    public boolean isPwdDefault;

    public TokenEntity(TokenDto dto) {
        this.supplierVoList = dto.getSupplierVoList();
        this.authCode = dto.authCode;
        this.userId = dto.getUserId();
        // A loginPasswordStrength of 0 gives false; any other value gives true, for example 2
        // gives true.
        this.isPwdDefault = dto.loginPasswordStrength == 0 ? false : true;
    }
}
