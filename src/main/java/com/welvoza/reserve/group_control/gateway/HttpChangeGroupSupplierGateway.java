/*
 * Posts the chosen supplier id to the supplier-switch endpoint and turns the parsed token reply
 * into a LoginResponse. Success needs both an empty error message and a non-empty JWT. Only then
 * are the token entity and the raw token filled in.
 */
package com.welvoza.reserve.group_control.gateway;

import android.text.TextUtils;

import com.welvoza.reserve.login_pager.dto.TokenDto;
import com.welvoza.reserve.login_pager.entity.TokenEntity;
import com.welvoza.reserve.login_pager.interactor.LoginResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpChangeGroupSupplierGateway implements ChangeGroupSupplierGateway {

    private String API = "/auth/api/v1/supplierUser/switchUserSupplier";

    @Override
    public LoginResponse changeGroupSupplier(String supplierId) {
        Map<String, String> params = new HashMap<>();
        params.put("supplierId", supplierId);
        ZysHttpResponse response = ZysApiUtil.parseResponse(HttpTools.getInstance().post(API, params), TokenDto.class);
        LoginResponse loginResponse = new LoginResponse();
        // TextUtils.isEmpty treats null and the empty string alike, so a missing message counts as
        // no error.
        if (TextUtils.isEmpty(response.errorMessage)) {
            String jwtToken = ((TokenDto) response.data).getJwtToken();
            if (!TextUtils.isEmpty(jwtToken)) {
                loginResponse.success = true;
                loginResponse.tokenEntity = new TokenEntity((TokenDto) response.data);
                loginResponse.token = jwtToken;
                return loginResponse;
            }
        }
        // Reached on a server error or when no JWT came back. success stays false and errMsg
        // copies whatever message was parsed.
        loginResponse.errMsg = response.errorMessage;
        return loginResponse;
    }


}
