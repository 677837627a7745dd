/*
 * Posts the store id string to the flow-statistics endpoint and returns the parsed MrjFlowDto. On
 * failure it returns null and leaves the reason in mErrorMessage. Callers must check for null
 * before reading getErrorMessage, because a success does not reset the message.
 */
package com.welvoza.reserve.flow.gateway;

import android.text.TextUtils;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.flow.dto.MrjFlowDto;
import com.welvoza.reserve.utils.Utils;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

/**
 *    desc   : 合作门店客流统计网络请求实现
 */

public class HTTPFlowStatisticGateway implements FlowStatisticGateway{
    private String API_FLOW_STATISTIC = "/report/api/v1/mrjPassengerFlow/getMrjPassengerFlowStatistics";
    /**
     * Set only on failure, so its text belongs to the latest failed call.
     */
    private String mErrorMessage;

    public String getErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public MrjFlowDto toGetFlowStatistic(String shopIds) {
        // When offline, the method shows a toast, stores the same text and returns null without
        // posting.
        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            mErrorMessage = "网络已断开";
            return null;
        }

        // The store id string is sent unchanged as the only parameter.
        Map<String, String> params = new HashMap<>();
        params.put("mrjStoreIds", shopIds);
        StringResponse response = HttpTools.getInstance().post(API_FLOW_STATISTIC, params);

        // The data object is parsed straight into MrjFlowDto, with fields matched by name.
        ZysHttpResponse<MrjFlowDto> response1 = ZysApiUtil.parseResponse(response, MrjFlowDto.class);
        // A non-empty error text or a cleared success flag counts as failure, even if data was
        // also parsed.
        if (!TextUtils.isEmpty(response1.errorMessage) || !response1.success) {
            mErrorMessage = response1.errorMessage;
            return null;
        }
        // A null data field here is passed on as null, which the use case treats as a failure.
        return response1.data;
    }
}
