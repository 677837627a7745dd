/*
 * Posts a request to bind a third-party login account and turns the parsed reply into a
 * ThirdBindEntity. On failure it returns null and records the reason. It checks connectivity
 * first, so nothing is posted while offline. The failure reason stays in a field that
 * getErrorMessage reads.
 */
package com.welvoza.reserve.mine_pager.ui.thirdbind.gateway;

import android.text.TextUtils;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.mine_pager.ui.thirdbind.dto.ThirdBindDto;
import com.welvoza.reserve.mine_pager.ui.thirdbind.entity.ThirdBindEntity;
import com.welvoza.reserve.utils.Utils;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HTTPThirdBindGateway implements ThirdBindGateway {
    /**
     * Holds the most recent failure reason; a later success leaves it unchanged.
     */
    private String mErrorMessage;
    public String getErrorMessage(){
        return mErrorMessage;
    }
    private String API_BIND_THIRD="/base/api/v1/supplierUser/bindThirdForLogin";
    @Override
    public ThirdBindEntity toBindThird(String thirdUserType,String authCode) {
        // When offline it shows a toast and records the same network-disconnected message, then
        // returns null without posting.
        if (!Utils.isNetworkConnected(AppContext.context)) {
            mErrorMessage="网络已断开";
            Utils.showToast("网络已断开");
            return null;
        }
        Map<String,String> params=new HashMap<>();
        params.put("thirdUserType",thirdUserType);
        // The auth code is sent under the thirdUserId key.
        params.put("thirdUserId",authCode);
        StringResponse json=HttpTools.getInstance().post(API_BIND_THIRD,params);
        ZysHttpResponse<ThirdBindDto> response=ZysApiUtil.parseResponse(json,ThirdBindDto.class);
        // A null or empty errorMessage counts as success; any text means the server refused the
        // bind.
        if(TextUtils.isEmpty(response.errorMessage)){
            return new ThirdBindEntity(response.data);
        }else{
            mErrorMessage=response.errorMessage;
            return null;
        }
    }
}
