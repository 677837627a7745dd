/*
 * Sends one re-pay request for an offline log entry and turns the parsed server reply into a
 * RePayOfflineOrderResponse. The call blocks, so RePayOfflineOrderUseCase runs it on its task
 * executor.
 */
package com.welvoza.reserve.arrears_order.re_pay_offline_order.gateway;

import com.welvoza.reserve.arrears_order.re_pay_offline_order.gateway.dto.RePayOfflineOrderDto;
import com.welvoza.reserve.arrears_order.re_pay_offline_order.interactor.RePayOfflineOrderResponse;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpRePayOfflineOrderGateway implements RePayOfflineOrderGateway {
    private String API = "/pay/api/v1/terminal/orderinfo/offLineLogPayForApp";

    @Override
    public RePayOfflineOrderResponse rePay(String logId) {
        Map<String, String> map = new HashMap<>();
        map.put("logId", logId);
        // The log id is sent as the only form parameter, under the key logId.
        StringResponse response = HttpTools.getInstance().post(API, map);
        ZysHttpResponse<RePayOfflineOrderDto> zysResponse = ZysApiUtil.parseResponse(response, RePayOfflineOrderDto.class);

        RePayOfflineOrderResponse rePayResponse = new RePayOfflineOrderResponse();
        rePayResponse.success = zysResponse.success;
        // On success the message comes from the payload's errMsg rather than the envelope, because
        // the presenter shows it for outcome codes 0 and 2. On failure, result keeps its default
        // of 0.
        if (zysResponse.success) {
            rePayResponse.result = zysResponse.data.arrearageOrder;
            rePayResponse.errorMessage = zysResponse.data.errMsg;
        } else {
            rePayResponse.errorMessage = zysResponse.errorMessage;
        }
        return rePayResponse;
    }
}
