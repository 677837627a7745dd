/*
 * Requests medium info as a map keyed by medium type code and applies it to app-wide state. The
 * ONLINE_RECHARGE entry can turn off AppContext.rechargeEnable, and the ONLINE entry saves "open"
 * or "close" as the user's medium status. It returns null on success and an error text otherwise,
 * which is also kept in mErrorMessage.
 */
package com.welvoza.reserve.medium_manager.gateway;

import android.text.TextUtils;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.utils.Utils;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.Map;

/**
 * 获取medium状态
 */
public class HTTPMediumGateway implements MediumGateway {


    private String API_MEDIUM = "/pay/api/v1/medium/info/map"; //设备信息
    private String mErrorMessage;
    private static final String ONLINE_RECHARGE = "11";
    private static final String ONLINE = "7";

    public String getmErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public String toGetMedium() {

        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            mErrorMessage = "网络已断开";

            // When offline, returns the message directly so the caller reports failure without a
            // request.
            return "网络已断开";
        }

        StringResponse response = HttpTools.getInstance().post(API_MEDIUM);
        ZysHttpResponse<Map> zysHttpResponse = ZysApiUtil.parseResponse(response, Map.class);
        // Success here needs only an empty error message and non-null data; the success flag is
        // not checked.
        if (TextUtils.isEmpty(zysHttpResponse.errorMessage) && zysHttpResponse.data != null) {

            if (zysHttpResponse.data.get(ONLINE_RECHARGE) != null) {
                Map<String, Boolean> rechargeMap = (Map<String, Boolean>) zysHttpResponse.data.get(ONLINE_RECHARGE);
                // Only a false status changes rechargeEnable; this method never sets it back to
                // true. The entry must carry mediumStatus, because a null value cannot be unboxed.
                if (!rechargeMap.get("mediumStatus")) {
                    AppContext.rechargeEnable = false;
                }

            }


            if (zysHttpResponse.data.get(ONLINE) != null) {
                Map<String, Boolean> medium = (Map<String, Boolean>) zysHttpResponse.data.get(ONLINE);
                if (medium.get("mediumStatus")) {
                    AppContext.userInfo.saveMediumStatus("open");
                } else {
                    AppContext.userInfo.saveMediumStatus("close");
                }

                // Null is returned only when the ONLINE entry exists; without it the method falls
                // through and returns the response's error message, which is empty on this path,
                // so MediumUseCase still reports success.
                return null;
            }
        }

        return mErrorMessage = zysHttpResponse.errorMessage;

    }
}
