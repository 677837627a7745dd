/*
 * Asks the server for the outcome of a submitted group reservation order and maps the reply into a
 * QueryResultResponse. The response carries either the parsed SubmitTeamOrderDto or an error
 * message.
 */
package com.welvoza.reserve.team_order.submit_team_order.query_result.gateway;

import com.welvoza.reserve.team_order.submit_team_order.query_result.gateway.dto.SubmitTeamOrderDto;
import com.welvoza.reserve.team_order.submit_team_order.query_result.interactor.QueryResultResponse;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpQueryResultGateway implements QueryResultGateway {

    private String API_TEAM_ORDER_PAY_RESULT = "/pay/api/v1/groupReserve/orderInfo/payResult";

    @Override
    public QueryResultResponse queryResult(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("groupReserveOrderId", orderId);
        // Posts the order id under the key groupReserveOrderId. The raw reply is then parsed with
        // SubmitTeamOrderDto as the expected data type.
        StringResponse response = HttpTools.getInstance().post(API_TEAM_ORDER_PAY_RESULT, params);
        ZysHttpResponse response2 = ZysApiUtil.parseResponse(response, SubmitTeamOrderDto.class);
        QueryResultResponse result = new QueryResultResponse();
        // A reply flagged successful but with no data still counts as a failure and takes whatever
        // error message the parse produced.
        if (response2.success && response2.data != null) {
            result.success = true;
            result.submitTeamOrderResult = (SubmitTeamOrderDto) response2.data;
        } else {
            result.success = false;
            result.errorMessage = response2.errorMessage;
        }
        return result;
    }
}
