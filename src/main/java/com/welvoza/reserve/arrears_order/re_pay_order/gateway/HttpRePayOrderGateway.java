/*
 * Sends one re-pay request for an arrears order by arreId and turns the parsed reply into a
 * RePayOrderResponse. The call blocks, so RePayOrderUseCase runs it on its task executor.
 */
package com.welvoza.reserve.arrears_order.re_pay_order.gateway;

import com.welvoza.reserve.arrears_order.re_pay_order.gateway.dto.RePayOrderDto;
import com.welvoza.reserve.arrears_order.re_pay_order.interactor.RePayOrderResponse;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpRePayOrderGateway implements RePayOrderGateway {
    private String API = "/pay/api/v1/zysArrearageOrder/updateClearArrearageForApp";

    @Override
    public RePayOrderResponse rePay(String arreId) {
        Map<String, String> map = new HashMap<>();
        map.put("arreId", arreId);
        StringResponse response = HttpTools.getInstance().post(API, map);
        ZysHttpResponse<RePayOrderDto> zysResponse = ZysApiUtil.parseResponse(response, RePayOrderDto.class);

        RePayOrderResponse rePayResponse = new RePayOrderResponse();
        rePayResponse.success = zysResponse.success;
        // On success only arrearageResult and payStatus are copied, so errorMessage stays null.
        // The presenter shows payStatus for codes 0 and 2. On failure only the envelope's message
        // is kept.
        if (zysResponse.success) {
            rePayResponse.result = zysResponse.data.arrearageResult;
            rePayResponse.resultStr = zysResponse.data.payStatus;
        } else {
            rePayResponse.errorMessage = zysResponse.errorMessage;
        }
        return rePayResponse;
    }
}
