/*
 * Fetches the user's QR code string from the backend, returning null on any failure and keeping
 * the failure text for getErrorMessage. Without a network connection it shows a toast and returns
 * null before making any request.
 */
package com.welvoza.reserve.mine_pager.gateway;

import android.text.TextUtils;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.utils.Utils;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

public class HTTPUserCodeGateway implements UserCodeGateway {

    private String API_USER_CODE = "/base/api/v1/supplierUser/getMineQrCode";

    /**
     * Holds the last failure text; a later success does not clear it.
     */
    private String mErrorMessage;

    public String getErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public String toGetUserCode() {
        if(!Utils.isNetworkConnected(AppContext.context)){
            Utils.showToast("网络已断开");
            mErrorMessage="网络已断开";
            return null;
        }

        StringResponse response = HttpTools.getInstance().post(API_USER_CODE);
        ZysHttpResponse responseBody = ZysApiUtil.parseResponse(response);
        // Success is judged by an empty error message, not by a success flag; data is then cast to
        // String.
        if(TextUtils.isEmpty(responseBody.errorMessage)){
            return (String) responseBody.data;
        }else {
            mErrorMessage = responseBody.errorMessage;
        }
        return null;
    }
}
