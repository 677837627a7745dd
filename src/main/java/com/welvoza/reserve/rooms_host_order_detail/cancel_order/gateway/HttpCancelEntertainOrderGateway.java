/*
 * Cancels an entertain order over HTTP by posting its id as a one-entry form map to the cancel
 * endpoint through the shared HttpTools instance. ZysApiUtil parses the raw reply, and that result
 * is mapped onto a CancelEntertainOrderResponse. Unlike the detail gateway, it checks no
 * connectivity first.
 */
package com.welvoza.reserve.rooms_host_order_detail.cancel_order.gateway;

import android.text.TextUtils;

import com.welvoza.reserve.rooms_host_order_detail.cancel_order.interactor.CancelEntertainOrderResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpCancelEntertainOrderGateway implements CancelEntertainOrderGateway {
    private String API = "/pay/api/v1/entertainOrder/cancel";

    @Override
    public CancelEntertainOrderResponse canelEntertainOrder(String entertainOrderId) {
        Map<String, String> map = new HashMap<>();
        map.put("entertainOrderId",entertainOrderId);
        ZysHttpResponse httpResponse = ZysApiUtil.parseResponse(HttpTools.getInstance().post(API, map));
        CancelEntertainOrderResponse result = new CancelEntertainOrderResponse();
        // Success needs both the success flag and an empty error message, so a reply flagged
        // successful that still carries a message counts as a failure, and that message is passed
        // on.
        if (httpResponse.success && TextUtils.isEmpty(httpResponse.errorMessage)) {
            result.success = true;
        } else {
            result.errorMessage = httpResponse.errorMessage;
        }
        return result;
    }
}
