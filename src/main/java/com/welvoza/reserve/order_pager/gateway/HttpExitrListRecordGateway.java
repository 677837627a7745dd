/*
 * Logs the user out by posting the given token to the logout endpoint and returning the parsed
 * reply. The error text of the latest call is kept in a field read through getmErrorMessage.
 */
package com.welvoza.reserve.order_pager.gateway;

import android.text.TextUtils;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.order_pager.dto.ExtiListBean;
import com.welvoza.reserve.utils.Utils;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpExitrListRecordGateway implements ExitListRecordGateway {
    private String API_GET_Exit_LIST = "/auth/api/v1/loginOut";
    private String mErrorMessage;

    public String getmErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public ZysHttpResponse<ExtiListBean> toGetExitList(String token) {
        // When the network is down, a fresh empty response is returned without calling the server,
        // a toast is shown, and a fixed error text is recorded.
        ZysHttpResponse<ExtiListBean> mResponse = new ZysHttpResponse<>();
        mErrorMessage = mResponse.errorMessage;
        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            mErrorMessage = "网络已断开";
            return mResponse;
        }

        Map<String, String> map = new HashMap<>();
        map.put("token", token);

        StringResponse httpResponse = HttpTools.getInstance().post(API_GET_Exit_LIST, map);
        mResponse = ZysApiUtil.parseResponse(httpResponse, ExtiListBean.class);
        // mErrorMessage mirrors the parsed reply's errorMessage, so it always reflects only the
        // most recent call.
        mErrorMessage = mResponse.errorMessage;
        if (TextUtils.isEmpty(mResponse.errorMessage)) {
        }
        return mResponse;
    }
}
