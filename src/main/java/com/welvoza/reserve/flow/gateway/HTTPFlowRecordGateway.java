/*
 * Posts the store id string and two range bounds to the flow-record endpoint, and reshapes the
 * reply into a two-element list. Index 0 holds the in-flow map and index 1 the out-flow map. Every
 * failure returns null and leaves its reason in mErrorMessage, so callers must test for null first
 * and only then call getErrorMessage. The network check runs before anything else, so no request
 * is sent while offline.
 */
package com.welvoza.reserve.flow.gateway;

import android.text.TextUtils;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.utils.Utils;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *    desc   : 合作门店客流记录网络请求实现
 */

public class HTTPFlowRecordGateway implements FlowRecordGateway{
    private String API_FLOW_RECORD = "/report/api/v1/mrjPassengerFlow/getMrjPassengerFlowRecord";
    /**
     * Written only on the failure paths below. After a success it still holds the text of the
     * previous failure.
     */
    private String mErrorMessage;

    public String getErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public List<Map<String, Double>> toGetFlowRecord(String shopIds, long numDate1, long numDate2) {
        // When offline, the same text is shown as a toast and stored, and the method returns null
        // without posting.
        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            mErrorMessage = "网络已断开";
            return null;
        }

        Map<String, String> params = new HashMap<>();
        params.put("mrjStoreIds", shopIds);
        // The bounds are sent as decimal strings; for example, 42 becomes "42".
        params.put("startDate", numDate1 + "");
        params.put("endDate", numDate2 + "");
        StringResponse response = HttpTools.getInstance().post(API_FLOW_RECORD, params);

        // The body is parsed as a raw Map, so the nested values come back as untyped maps and
        // numbers. The casts below rely on that shape.
        ZysHttpResponse<Map> response1 = ZysApiUtil.parseResponse(response, Map.class);
        // The call counts as failed if the server sent any error text or did not set the success
        // flag. In the second case the stored message may be null or empty.
        if (!TextUtils.isEmpty(response1.errorMessage) || !response1.success) {
            mErrorMessage = response1.errorMessage;
            return null;
        }
        // instanceof also rejects a missing recordMap, because null is never an instance of Map.
        if (!(response1.data.get("recordMap") instanceof Map)) {
            mErrorMessage = "数据有误";
            return null;
        }
        // The two empty placeholders mean that a reply with no entry for shopIds still succeeds,
        // with empty in and out maps instead of null.
        List<Map<String, Double>> list = new ArrayList<>();
        list.add(new HashMap<>());
        list.add(new HashMap<>());
        Map data = (Map) response1.data.get("recordMap");
        // recordMap is looked up by the exact string passed as shopIds. If the entry exists but
        // lacks inFlowMap or outFlowMap, that slot becomes null.
        if (data.get(shopIds) != null) {
            list.set(0, (Map) ((Map) data.get(shopIds)).get("inFlowMap"));
            list.set(1, (Map) ((Map) data.get(shopIds)).get("outFlowMap"));
        }
        return list;
    }
}
