/*
 * Makes the two synchronous HTTP calls of the face-authorization flow. One posts a third-party
 * user type and returns a sign string; the other posts a user id and the current supplierUserId to
 * register face storage. Each method checks connectivity first, then posts a string map through
 * the HttpTools singleton and parses the reply with ZysApiUtil, where an empty errorMessage means
 * success. A failure returns null or false and leaves its reason in mErrorMessage, which the pager
 * reads later through getErrorMessage. FaceAuthUseCase runs both methods on its task executor.
 */
package com.welvoza.reserve.setting_pager.faceAuthorization.gateway;

import android.text.TextUtils;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.login_pager.dto.AliSignDto;
import com.welvoza.reserve.utils.Utils;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HTTPFaceAuthGateway implements FaceAuthGateway {
    private String API_GET_THIRD_SIGN = "/auth/api/v1/getLoginThirdSign";
    private String API_BIND_THIRD = "/base/api/v1/platformUserBindThird";
    private String API_ALIPAY_FACE = "/base/api/v1/MfaceStorage";

    /**
     * The last failure reason, shared by both calls. It is written only on failure paths, so a
     * success leaves the earlier value in place.
     */
    private String mErrorMessage;

    public String getErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public String toGetThirdSign(String thirdUserType) {
        // When offline, the method returns before any request is built. The same text is shown as
        // a toast and kept as the error message.
        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            mErrorMessage = "网络已断开";
            return null;
        }

        Map<String, String> params = new HashMap<>();
        params.put("thirdUserType",thirdUserType);
        StringResponse responseBody = HttpTools.getInstance()
                .post(API_GET_THIRD_SIGN, params);
        // TextUtils.isEmpty treats both null and "" as empty, so any non-empty errorMessage counts
        // as failure whatever data came back.
        ZysHttpResponse<AliSignDto> aliSign = ZysApiUtil.parseResponse(responseBody, AliSignDto.class);
        if (TextUtils.isEmpty(aliSign.errorMessage)) {
            String sign = String.valueOf(aliSign.data.sign);
            // FaceAuthUseCase treats a null or empty return as failure.
            return sign;
        } else {
            mErrorMessage = aliSign.errorMessage;
            return null;
        }
    }

    @Override
    public boolean toFaceStorage(String thirdUserType, String aliUserId) {
        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            mErrorMessage = "网络已断开";
            return false;
        }

        Map<String, String> params = new HashMap<>();
        // The given id goes under the key alUserId. supplierUserId comes from the logged-in user
        // held in AppContext.userInfo.
        params.put("alUserId", aliUserId);
        params.put("supplierUserId", AppContext.userInfo.getUserInfo().supplierUserId);
        StringResponse responseBody = HttpTools.getInstance()
                .post(API_ALIPAY_FACE, params);
        // Parsed without a data type, because only errorMessage decides the boolean result.
        ZysHttpResponse aliSign = ZysApiUtil.parseResponse(responseBody);
        if (TextUtils.isEmpty(aliSign.errorMessage)) {
            return true;
        } else {
            mErrorMessage = aliSign.errorMessage;
            return false;
        }
    }
}
