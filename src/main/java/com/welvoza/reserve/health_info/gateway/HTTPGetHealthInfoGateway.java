/*
 * Fetches a user's health profile by posting the user id to the server and turning the parsed
 * reply into a HealthInfoEntity. On any failure it returns null and leaves the reason in
 * mErrorMessage, which the caller reads through getErrorMessage right after the null result.
 * GetHealthInfoUseCase calls it on its network executor.
 */
package com.welvoza.reserve.health_info.gateway;

import android.text.TextUtils;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.health_info.dto.HealthInfoDto;
import com.welvoza.reserve.health_info.entity.HealthInfoEntity;
import com.welvoza.reserve.utils.Utils;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HTTPGetHealthInfoGateway implements GetHealthInfoGateway {

    private String API_GET_HEALTHINFO = "/base/api/v1/zysSupplierUserExt/get";
    /**
     * Written only on failure, so after a success it still holds the text of the previous failure.
     */
    private String mErrorMessage;

    public String getErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public HealthInfoEntity getHealthInfo(String userId) {

        // Stops before any request when offline, showing a toast and storing the same
        // network-disconnected message.
        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            mErrorMessage = "网络已断开";
            return null;
        }

        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);

        StringResponse jsonResponse = HttpTools.getInstance().post(API_GET_HEALTHINFO, params);
        ZysHttpResponse<HealthInfoDto> response = ZysApiUtil.parseResponse(jsonResponse, HealthInfoDto.class);
        // Success needs both an empty error message and the success flag. If either fails, the
        // error text goes to mErrorMessage, even when that text is empty.
        if (TextUtils.isEmpty(response.errorMessage) && response.success) {
            return new HealthInfoEntity(response.data);
        } else {
            mErrorMessage = response.errorMessage;
            return null;
        }
    }

}
