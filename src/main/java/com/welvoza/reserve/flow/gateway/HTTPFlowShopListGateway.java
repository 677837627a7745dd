/*
 * Posts a request without parameters to the store-list endpoint and returns the parsed MrjStoreDto
 * list. On failure it returns null and keeps the reason in mErrorMessage for getErrorMessage. The
 * network check comes first, so nothing is sent while offline.
 */
package com.welvoza.reserve.flow.gateway;

import android.text.TextUtils;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.flow.dto.MrjStoreDto;
import com.welvoza.reserve.utils.Utils;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.List;

/**
 *    desc   : 合作门店列表网络请求实现
 */

public class HTTPFlowShopListGateway implements FlowShopListGateway{
    private String API_FLOW_SHOP_LIST = "/attendance/api/v1/mrjStore/list";
    /**
     * Written only on failure, so after a success it still holds the text of the previous failure.
     */
    private String mErrorMessage;

    public String getErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public List<MrjStoreDto> toGetFlowShopList() {
        // When offline, the method shows a toast, stores the same text and returns null without
        // sending a request.
        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            mErrorMessage = "网络已断开";
            return null;
        }

        StringResponse response = HttpTools.getInstance().post(API_FLOW_SHOP_LIST);

        // Each element of the data array is parsed into an MrjStoreDto.
        ZysHttpResponse<List<MrjStoreDto>> response1 = ZysApiUtil.parseResponseToList(response, MrjStoreDto.class);
        // The call fails when the server sends error text or clears the success flag. The stored
        // message may then be null or empty.
        if (!TextUtils.isEmpty(response1.errorMessage) || !response1.success) {
            mErrorMessage = response1.errorMessage;
            return null;
        }
        // An empty list is returned as a success. A null data field reaches the caller as null,
        // and the use case treats that as a failure.
        return response1.data;
    }
}
