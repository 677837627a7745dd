/*
 * Fetches supplier details by posting the supplier code to a caller-supplied path and parsing the
 * reply into a SupplierVoDto. A null return means failure, either offline or a server error, and
 * the reason is kept in a field read through its getter.
 */
package com.welvoza.reserve.login_pager.gateway;

import android.text.TextUtils;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.login_pager.dto.SupplierVoDto;
import com.welvoza.reserve.utils.Utils;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpGetSupplierGateway implements GetSupplierGateway {
    /**
     * Reason for the last null result; it is not reset when a later call succeeds.
     */
    private String mErrorMessage;

    public String getmErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public SupplierVoDto getSupplierInfo(String supplierCode, String host) {

        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            mErrorMessage = "网络已断开";
            return null;
        }

        Map<String, String> postDataParams = new HashMap<String, String>();

        postDataParams.put("supplierCode", supplierCode);

        // host is passed as the request path, where the other gateways pass a fixed endpoint
        // constant.
        ZysHttpResponse res = ZysApiUtil.parseResponse(HttpTools.getInstance().post(host, postDataParams), SupplierVoDto.class);
        // An empty errorMessage marks success, and the parsed data is returned as it is.
        if (TextUtils.isEmpty(res.errorMessage)) {
            return (SupplierVoDto) res.data;
        }
        mErrorMessage = res.errorMessage;
        return null;
    }
}
