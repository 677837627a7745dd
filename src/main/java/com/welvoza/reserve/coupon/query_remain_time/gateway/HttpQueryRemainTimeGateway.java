/*
 * Fetches a coupon's use count by posting its discountId to the report endpoint, parsing the reply
 * with string data and copying the outcome into a QueryRemainTimeResponse.
 */
package com.welvoza.reserve.coupon.query_remain_time.gateway;

import android.text.TextUtils;

import com.welvoza.reserve.coupon.query_remain_time.interactor.QueryRemainTimeResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpQueryRemainTimeGateway implements QueryRemainTimeGateway {
    //useCount 优惠券已使用次数
    private String API = "/report/api/v1/discount/useCount";

    @Override
    public QueryRemainTimeResponse query(String discountId) {
        Map<String, String> params = new HashMap<>();
        params.put("discountId", discountId);
        ZysHttpResponse<String> httpResponse =
                ZysApiUtil.parseResponse(HttpTools.getInstance().post(API, params), String.class);
        QueryRemainTimeResponse response = new QueryRemainTimeResponse();
        response.success = httpResponse.success;
        // A reply that succeeds but carries empty data still keeps success as true, yet leaves
        // remainTimes null and copies the reply's error message instead, so callers can receive a
        // success without a count.
        if (httpResponse.success && !TextUtils.isEmpty(httpResponse.data)) {
            response.remainTimes = httpResponse.data;
        } else {
            response.errorMessage = httpResponse.errorMessage;
        }
        return response;
    }
}
