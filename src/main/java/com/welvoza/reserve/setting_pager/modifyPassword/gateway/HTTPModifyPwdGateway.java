/*
 * Sends password changes to two backend endpoints over HTTP: one updates the password given the
 * old one, the other sets it from an auth code. Each overload checks connectivity first, posts
 * form parameters, parses the response and reports success as a boolean. It keeps the last failure
 * text for callers to read through getErrorMessage.
 */
package com.welvoza.reserve.setting_pager.modifyPassword.gateway;

import android.text.TextUtils;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.utils.Utils;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HTTPModifyPwdGateway implements ModifyPwdGateway {

    private String API_MODIFY_PWD = "/base/api/v1/supplierUser/updateLoginPassword";
    private String API_MODIFY_PWD_2 = "/base/api/v1/supplierUser/setLoginPassword";

    /**
     * Written only on failure, by the offline check or a server error, and never cleared, so after
     * a success it still holds any earlier failure text.
     */
    private String mErrorMessage;

    public String getErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public boolean toModifyPwd(String oldPsw, String newPsw, String token, String Code) {
        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            mErrorMessage = "网络已断开";
            return false;
        }

        Map<String, String> params = new HashMap<>();

        params.put("oldPassword", oldPsw);
        params.put("newPassword", newPsw);
        // The token is sent only when non-empty; null and empty strings both leave the key out.
        if (!TextUtils.isEmpty(token)) {
            params.put("mkbToken", token);
        }
        params.put("loginPasswordStrength", Code);

        StringResponse response = HttpTools.getInstance().post(API_MODIFY_PWD, params);

        ZysHttpResponse zysHttpResponse = ZysApiUtil.parseResponse(response);

        // Success is an empty or null errorMessage from the parsed response.
        if (TextUtils.isEmpty(zysHttpResponse.errorMessage)) {
            return true;
        } else {
            mErrorMessage = zysHttpResponse.errorMessage;
            return false;
        }
    }

    @Override
    public boolean toModifyPwd(String authCode, String newPsw) {
        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            mErrorMessage = "网络已断开";
            return false;
        }

        Map<String, String> params = new HashMap<>();

        params.put("authCode", authCode);
        params.put("newPassword", newPsw);
        StringResponse response = HttpTools.getInstance().post(API_MODIFY_PWD_2, params);

        ZysHttpResponse zysHttpResponse = ZysApiUtil.parseResponse(response);

        if (TextUtils.isEmpty(zysHttpResponse.errorMessage)) {
            return true;
        } else {
            mErrorMessage = zysHttpResponse.errorMessage;
            return false;
        }
    }
}
