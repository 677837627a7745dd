/*
 * Posts paging values and an optional pay-type filter to the user's cashout-record endpoint, then
 * parses the reply as a wrapper object and returns only its inner list. Success needs the parsed
 * success flag and a non-null wrapper. The inner list is passed on without a null check.
 */
package com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_record.gateway;

import com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_record.gateway.dto.CashoutRecordInfoDto;
import com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_record.interactor.GetCashoutRecordResponse;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpGetCashoutRecordGateway implements GetCashoutRecordGateway {
    private static final String API = "/pay/api/v1/cashoutInfo/pageListByUser";

    @Override
    public GetCashoutRecordResponse getCashoutRecord(int payType, int start, int limit) {
        Map<String, String> httpParams = new HashMap<>();

        // A payType of zero or below sends no payType parameter at all. For example, 0 sends only
        // start and limit, while 3 adds payType=3.
        if (payType > 0) {
            httpParams.put("payType", String.valueOf(payType));
        }
        // Every value goes out as a string; start 20 and limit 10 are sent as "20" and "10".
        httpParams.put("start", String.valueOf(start));
        httpParams.put("limit", String.valueOf(limit));

        StringResponse httpResponse = HttpTools.getInstance().post(API, httpParams);

        GetCashoutRecordResponse response = new GetCashoutRecordResponse();
        ZysHttpResponse<CashoutRecordInfoDto> zysHttpResponse = ZysApiUtil.parseResponse(httpResponse, CashoutRecordInfoDto.class);

        response.isSuccess = zysHttpResponse.success && zysHttpResponse.data != null;
        if (response.isSuccess) {
            response.result = zysHttpResponse.data.list;
        } else {
            response.errMsg = zysHttpResponse.errorMessage;
        }

        return response;
    }
}
