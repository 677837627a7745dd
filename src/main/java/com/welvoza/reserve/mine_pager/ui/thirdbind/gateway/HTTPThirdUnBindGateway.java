/*
 * Posts a request to unbind a third-party login account of the given type and reports the result
 * as a boolean. When offline it returns false without posting. When the server returns an error it
 * also returns false and keeps the message for getErrorMessage.
 */
package com.welvoza.reserve.mine_pager.ui.thirdbind.gateway;

import android.text.TextUtils;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.utils.Utils;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HTTPThirdUnBindGateway implements ThirdUnbindGateway {
    /**
     * Last failure reason; a successful call does not clear it.
     */
    private String mErrorMessage;
    public String getErrorMessage(){
        return mErrorMessage;
    }
    private String API_UNBIND_THIRD="/base/api/v1/supplierUser/unBindThirdForLogin";
    @Override
    public boolean toUnBindThird(String thirdUserType,String authCode) {
        if (!Utils.isNetworkConnected(AppContext.context)) {
            mErrorMessage="网络已断开";
            Utils.showToast("网络已断开");
            return false;
        }
        Map<String,String> params=new HashMap<>();
        params.put("thirdUserType",thirdUserType);
        StringResponse json=HttpTools.getInstance().post(API_UNBIND_THIRD,params);
        // Parsed without a data type, because only the presence of errorMessage decides the
        // result.
        ZysHttpResponse response=ZysApiUtil.parseResponse(json);
        if(TextUtils.isEmpty(response.errorMessage)){
            return true;
        }else{
            mErrorMessage=response.errorMessage;
            return false;
        }
    }
}
