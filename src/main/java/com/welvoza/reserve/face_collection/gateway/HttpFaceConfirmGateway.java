/*
 * Checks a user's identity against the server either by login password or by a verification code,
 * returning true or false and keeping the reason for a failure in mErrMsg for getErrMsg to read
 * afterwards.
 */
package com.welvoza.reserve.face_collection.gateway;

import android.text.TextUtils;

import com.welvoza.reserve.AppContext;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpFaceConfirmGateway implements IFaceConfirmGateway {
    private final String API_PWD = "/base/api/v1/supplierUser/verifyLoginPassword";
    private final String API_CODE = "/base/api/v1/validateVerification";
    /**
     * Holds the message from the most recent failed check; it is not cleared on success, so read
     * it only right after a false result.
     */
    private String mErrMsg;

    public HttpFaceConfirmGateway() {
    }

    public String getErrMsg() {
        return mErrMsg;
    }

    @Override
    public boolean passwordConfirm(String password) {
        Map<String, String> params = new HashMap<>();
        params.put("password", password);
        // The password is checked for the currently logged-in supplier user, taken from the shared
        // app context.
        params.put("supplierUserId", AppContext.userInfo.getUserInfo().supplierUserId);
        ZysHttpResponse filterResponse = ZysApiUtil.parseResponse(HttpTools.getInstance().get(API_PWD, params));
        // Any error message counts as failure even when the success flag is set.
        if (!filterResponse.success || !TextUtils.isEmpty(filterResponse.errorMessage)){
            mErrMsg = filterResponse.errorMessage;
            return false;
        }
        // The server may answer with false (as a string or a boolean) when the password does not match
        if (Boolean.FALSE.equals(filterResponse.data)
                || (filterResponse.data instanceof String
                && "false".equalsIgnoreCase(((String) filterResponse.data).trim()))) {
            mErrMsg = "验证失败";
            return false;
        }
        return true;
    }

    @Override
    public boolean codeConfirm(String mobile, String code) {
        Map<String, String> params = new HashMap<>();
        params.put("mobileCode", code);
        ZysHttpResponse filterResponse = ZysApiUtil.parseResponse(HttpTools.getInstance().post(API_CODE, params));
        // Unlike the password check, a false data value is not inspected here; only the flag and
        // the error message decide.
        if (!filterResponse.success || !TextUtils.isEmpty(filterResponse.errorMessage)){
            mErrMsg = filterResponse.errorMessage;
            return false;
        }
        return true;
    }
}
