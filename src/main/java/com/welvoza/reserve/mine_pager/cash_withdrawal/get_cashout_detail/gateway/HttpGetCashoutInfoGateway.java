/*
 * Fetches one cash-out record's details by posting its id to a fixed API path. The reply is parsed
 * into CashoutInfoDto and folded into a GetCashoutInfoResponse for the use case.
 */
package com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_detail.gateway;

import com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_detail.gateway.dto.CashoutInfoDto;
import com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_detail.interactor.GetCashoutInfoResponse;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpGetCashoutInfoGateway implements GetCashoutInfoGateway {

    private static final String API = "/pay/api/v1/cashoutInfo/detail";

    @Override
    public GetCashoutInfoResponse getDetail(String cashoutInfoId) {
        Map<String, String> map = new HashMap<>();
        map.put("cashoutInfoId", cashoutInfoId);

        StringResponse response = HttpTools.getInstance().post(API, map);
        GetCashoutInfoResponse cashoutInfoResponse = new GetCashoutInfoResponse();
        ZysHttpResponse<CashoutInfoDto> httpResponse = ZysApiUtil.parseResponse(response, CashoutInfoDto.class);
        // A reply flagged successful but carrying no data still counts as failure, so result is
        // non-null whenever isSuccess is true.
        cashoutInfoResponse.isSuccess = httpResponse.success && httpResponse.data != null;
        if (cashoutInfoResponse.isSuccess) {
            cashoutInfoResponse.result = httpResponse.data;
        } else {
            // Only one of result and errMsg is filled, and the other stays null.
            cashoutInfoResponse.errMsg = httpResponse.errorMessage;
        }
        return cashoutInfoResponse;
    }
}
