/*
 * Resets a forgotten login password by posting the mobile number, verification code, new password,
 * password strength and the current user's supplier id to a fixed endpoint. The result is a
 * boolean. The reason for a failure is kept in a field that the caller reads through its getter
 * after a false return.
 */
package com.welvoza.reserve.login_pager.gateway;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.utils.Utils;
import com.melvenex.canteen.http.parse_util.ParseUtil;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.dto.Non500Or200Dto;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpForgetPwdGateway implements ForgetPwdGateway {
    private String API_RESET_PWD = "/base/api/v1/supplierUser/forgetLoginPassword";
    /**
     * Holds the reason for the last false result: either the offline text or the server's errMsg,
     * which may be null. It is not cleared on success, so read it only after a false return.
     */
    private String mErrorMessage;

    public String getmErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public boolean toResetPwd(String mobile, String mobileCode, String password, String loginPwdStrength) {

        // When offline, a toast is shown and no request is made.
        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            mErrorMessage = "网络已断开";
            return false;
        }

        Map<String, String> postDataParams = new HashMap<String, String>();
        postDataParams.put("mobile", mobile);
        postDataParams.put("mobileCode", mobileCode);
        postDataParams.put("newPassword", password);
        // The supplier id is read from the shared app user info, so that info must be loaded
        // before this call.
        postDataParams.put("supplierId", AppContext.userInfo.getSupplierId());
        postDataParams.put("loginPasswordStrength", loginPwdStrength);

        StringResponse response = HttpTools.getInstance().post(API_RESET_PWD, postDataParams);

        // The body is parsed before the status check so that the server's errMsg can be read on
        // any non-200 reply.
        // A body that is no JSON gives null.
        Non500Or200Dto objDto = ParseUtil.parseDto(response.response, Non500Or200Dto.class);

        // Only HTTP 200 counts as success; the parsed body is used only to take the error text on
        // other codes.
        if (response.httpCode == 200) {
            return true;
        } else {
            mErrorMessage = objDto != null ? objDto.errMsg : null;
            return false;
        }
    }
}
