/*
 * Loads the unbind list for a supplier id and returns the parsed response itself, so callers judge
 * success by its errorMessage. The HttpTools instance comes from the constructor. mErrorMessage is
 * set from a fresh response at the start of each call and to the offline text when offline; a
 * server-side error stays only on the returned response.
 */
package com.welvoza.reserve.order_pager.gateway;

import android.text.TextUtils;
import android.util.Log;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.order_pager.dto.UnbundleListBean;
import com.welvoza.reserve.utils.Utils;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpUnbundleListRecordGateway implements UbbundleListRecordGateway {

    private String API_GET_Unbundle_LIST = "/base/api/v1/platformUserUnbindSupplier";
    private HttpTools mHttpTool;
    private String mErrorMessage;

    public HttpUnbundleListRecordGateway(HttpTools httpTools) {
        mHttpTool = httpTools;
    }

    public String getmErrorMessage(){return mErrorMessage;};

    @Override
    public ZysHttpResponse<UnbundleListBean> toGetUnbundleList(String supplierId) {
        // When offline, this fresh response is the one returned; on the network path it is
        // replaced by the parsed response.
        ZysHttpResponse listRes = new ZysHttpResponse();
        mErrorMessage = listRes.errorMessage;
        // When offline, the reason goes into mErrorMessage and is also set on the returned
        // response.
        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            mErrorMessage = "网络已断开";
            listRes.errorMessage = mErrorMessage;
            return listRes;
        }
        Map<String, String> params = new HashMap<>();
        params.put("supplierId", supplierId);
        StringResponse response = mHttpTool.post(API_GET_Unbundle_LIST, params);
        // Logs the raw response body at debug level under the tag aaaOrder, before parsing.
        Log.d("aaaOrder", response.response);
        listRes = ZysApiUtil.parseResponse(response, UnbundleListBean.class);
        if(TextUtils.isEmpty(listRes.errorMessage)){
        }
        return listRes;
    }
}
