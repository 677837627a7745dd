/*
 * Loads the current supplier user's supplement limit info as a map from string keys to lists of
 * SupplementLimitDto. It returns null when offline or when the reply carries an error message,
 * keeping the reason for getmErrorMessage. Because the payload is a generic map, a Gson TypeToken
 * captures the full type. An instance of ZysApiUtil then parses with that type instead of a
 * class-based parser.
 */
package com.welvoza.reserve.setting_pager.gateway;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.setting_pager.dto.SupplementLimitDto;
import com.welvoza.reserve.utils.Utils;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * 可补贴额度网络接口
 */

public class HttpSupplementLimitGateway implements SupplementLimitGateway {
    /**
     * Holds the offline or server error text from the last failed call; a successful call does not
     * clear it.
     */
    private String mErrorMessage;
    /**
     * 获取可用的可补贴额度信息
     */
    private String API_GET_SUPPLEMENT_LIMIT = "/pay/api/v1/medium/rule/getMineForSupplierUser";

    public String getmErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public Map<String, List<SupplementLimitDto>> toStartSupplementLimitInfo() {
        //如果网络异常则提示不再请求
        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            mErrorMessage = "网络已断开";
            return null;
        }

        StringResponse stringResponse = HttpTools.getInstance().post(API_GET_SUPPLEMENT_LIMIT);
        ZysApiUtil zysApiUtil = new ZysApiUtil();
        // The anonymous subclass lets TypeToken keep the generic arguments at runtime; a plain
        // Map.class would lose the List<SupplementLimitDto> element type.
        Type type = new TypeToken<Map<String, List<SupplementLimitDto>>>() {
        }.getType();
        ZysHttpResponse<Map<String, List<SupplementLimitDto>>> zysHttpResponse = zysApiUtil.parseResponse(stringResponse, type);
        // Success is judged only by an empty errorMessage; the success flag is not consulted here.
        if (TextUtils.isEmpty(zysHttpResponse.errorMessage)) {
            return zysHttpResponse.data;
        }
        mErrorMessage = zysHttpResponse.errorMessage;
        return null;
    }

}
