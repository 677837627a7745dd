/*
 * Fetches the WeChat Pay app id with a POST to a fixed API path. Returns the id string, or null on
 * failure, and records the reason in mErrorMessage. A request is made only when the network is
 * connected. A null return covers three cases: offline, an error reported by the API, or an empty
 * data field. mErrorMessage is not cleared on success.
 */
package com.welvoza.reserve.wxpay.gateway;

import android.text.TextUtils;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.utils.Utils;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

public class HTTPWXPayConfigGateway implements WXPayConfigGateway {

    /**
     * Set by the instance initializer below.
     */
    private String API_WX_CONFIG;

    private String mErrorMessage;

    {
        API_WX_CONFIG = "/pay/api/v1/payconfig/getOpenAppidBySupplier";
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public String toGetWXPayConfig() {
        // When offline, a toast is shown and null is returned without sending a request.
        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            mErrorMessage = "网络已断开";
            return null;
        }
        StringResponse response = HttpTools.getInstance().post(API_WX_CONFIG);
        ZysHttpResponse httpResponse = ZysApiUtil.parseResponse(response);
        String errorMessage = httpResponse.errorMessage;
        // An empty error message means the call succeeded, and data is then cast to String. An
        // empty or null id is treated as "not enabled" and gets its own message.
        if (TextUtils.isEmpty(errorMessage)) {
            String data = (String) httpResponse.data;
            if (TextUtils.isEmpty(data)) {
                mErrorMessage = "暂未开通微信APP支付";
                return null;
            }
            return  data;
        }
        mErrorMessage = httpResponse.errorMessage;
        return null;
    }
}
