/*
 * Cancels a team order by posting its number to the server and mapping the reply into a
 * CancelTeamOrderResponse.
 */
package com.welvoza.reserve.team_order.cancel_order.gateway;

import android.text.TextUtils;

import com.welvoza.reserve.team_order.cancel_order.interactor.CancelTeamOrderResponse;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpCancelTeamOrderGateway implements CancelTeamOrderGateway{
    private String API = "/pay/api/v1/groupReserve/orderInfo/cancel";

    @Override
    public CancelTeamOrderResponse cancel(String orderNo) {
        final Map<String, String> params = new HashMap<>();
        // The order number is sent under the key the cancel endpoint reads.
        params.put("groupReserveOrderId", orderNo);
        final StringResponse rawResponse = HttpTools.getInstance().post(API, params);
        final ZysHttpResponse<String> response = ZysApiUtil.parseResponse(rawResponse, String.class);
        final CancelTeamOrderResponse cancelTeamOrderResponse = new CancelTeamOrderResponse();
        // Success is decided by HTTP 200 alone, not by the parsed result; the raw body becomes the
        // success message, and a fixed default text is used when the body is empty.
        if (rawResponse.httpCode == 200) {
            cancelTeamOrderResponse.success = true;
            if (TextUtils.isEmpty(rawResponse.response)) {
                cancelTeamOrderResponse.successMessage = "取消成功";
            } else {
                cancelTeamOrderResponse.successMessage = rawResponse.response;
            }
        } else {
            // On any other status the error message comes from the parsed response.
            cancelTeamOrderResponse.success = false;
            cancelTeamOrderResponse.errorMessage = response.errorMessage;
        }
        return cancelTeamOrderResponse;
    }
}
