/*
 * Fetches recharge channel configuration by posting an empty parameter map to a fixed endpoint and
 * turning the raw reply into a GetRechargeConfigResponse. Only HTTP 200 counts as success, and
 * then the body is split into channel names; on any other code, the transport's error message is
 * copied instead.
 */
package com.welvoza.reserve.home_pager.get_recharge_config.gateway;

import android.text.TextUtils;

import com.welvoza.reserve.home_pager.get_recharge_config.interactor.GetRechargeConfigResponse;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

public class HttpGetRechargeConfigGateway implements GetRechargeConfigGateway {
    private String API = "/pay/api/v1/medium/supplierUser/onlineRecharge";

    @Override
    public GetRechargeConfigResponse getRechargeConfig() {
        Map<String, String> param = new HashMap<>();

        GetRechargeConfigResponse response = new GetRechargeConfigResponse();
        StringResponse httpResponse = HttpTools.getInstance().post(API, param);
        response.success = httpResponse.httpCode == HttpURLConnection.HTTP_OK;
        if (response.success) {
            // Channels come back as a single '#'-separated string
            if (!TextUtils.isEmpty(httpResponse.response)) {
                // Example: "a#b#c" gives three entries, but String.split drops trailing empty
                // strings, so "a#b#" gives two, while a leading '#' yields an empty first entry. A
                // null or empty body skips the split and keeps the empty default array.
                response.channelList = httpResponse.response.split("#");
            }
        } else {
            response.errorMessage = httpResponse.errorMessage;
        }
        return response;
    }
}
