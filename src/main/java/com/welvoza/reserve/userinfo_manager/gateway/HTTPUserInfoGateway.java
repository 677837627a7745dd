/*
 * Fetches the current user's profile over HTTP and stores it in AppContext.userInfo. The result
 * comes back through the return value: null on success, otherwise an error text that is also kept
 * in mErrorMessage. HttpTools post returns the response directly, and UserInfoUseCase runs
 * toGetUserInfo on its task executor.
 */
package com.welvoza.reserve.userinfo_manager.gateway;

import android.text.TextUtils;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.userinfo_manager.dto.UserInfoDto;
import com.welvoza.reserve.userinfo_manager.entity.UserInfoEntity;
import com.welvoza.reserve.utils.Utils;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;

public class HTTPUserInfoGateway implements UserInfoGateway {
    private String API_USERINFO = "/base/api/v1/getSupplierUserMine";

    private String mErrorMessage;

    /**
     * Returns the last error text. A later success does not clear it, so the value may come from
     * an earlier failed call.
     */
    public String getmErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public String toGetUserInfo() {
        // When offline, the method shows a toast and returns before any request is made, so
        // nothing is stored.
        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            mErrorMessage = "网络已断开";
            return mErrorMessage;
        }

        // The request carries no parameters of its own.
        HashMap<String, String> params = new HashMap<>();

        StringResponse response = HttpTools.getInstance().post(API_USERINFO, params);
        ZysHttpResponse<UserInfoDto> responseObject = ZysApiUtil.parseResponse(response, UserInfoDto.class);

        // An empty errorMessage means the server call succeeded. A success without data is still
        // reported as "返回值为空", so the caller always receives a non-empty message on failure.
        if (TextUtils.isEmpty(responseObject.errorMessage)) {
            if (responseObject.data != null) {
                UserInfoEntity userInfoEntity = new UserInfoEntity(responseObject.data);
                AppContext.userInfo.storeUserInfo(userInfoEntity);
                return null;
            } else {
                mErrorMessage = "返回值为空";
                return mErrorMessage;
            }
        } else {
            mErrorMessage = responseObject.errorMessage;
            return mErrorMessage;
        }
    }
}
