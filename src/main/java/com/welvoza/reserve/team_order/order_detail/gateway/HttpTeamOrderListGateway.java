/*
 * Loads every order of one team reservation, filtered by success or failure, from the HTTP
 * service. It checks connectivity first, posts the filter and team order id, then parses the reply
 * into a list response. Errors come back in the response's errorMessage instead of as exceptions.
 */
package com.welvoza.reserve.team_order.order_detail.gateway;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.team_order.order_detail.TeamOrderType;
import com.welvoza.reserve.team_order.order_detail.gateway.dto.TeamOrderListDto;
import com.welvoza.reserve.team_order.order_detail.interactor.GetRoomsOrderListResponse;
import com.welvoza.reserve.utils.Utils;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HttpTeamOrderListGateway implements TeamOrderListGateway {

    /**
     * Path posted through HttpTools, relative to whatever base address it uses.
     */
    private String API = "/pay/api/v1/groupReserve/orderInfo/detail";

    @Override
    public GetRoomsOrderListResponse getTeamOrderList(TeamOrderType type, String teamOrderId, final int page, final int pageSize) {
        GetRoomsOrderListResponse response = new GetRoomsOrderListResponse();

        // Offline calls show a toast and return without touching the network.
        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            response.errorMessage = "网络已断开";
            return response;
        }
//        start - 开始页面
//        limit - 每页显示的条数
//        isSuccess:- 1表示下单成功，0表示下单失败

        Map<String, String> params = new HashMap<>();

        String isSuccess = null;
        // The service takes "1" for succeeded orders and "0" for failed ones.
        switch (type) {
            case Succeed:{
                isSuccess = "1";
                break;
            }
            case Failed: {
                isSuccess = "0";
                break;
            }
        }

        // A start of 1 with limit 999999 asks for the whole list in one call; the page and
        // pageSize arguments do not reach the request.
        params.put("start", "1");
        params.put("limit", "999999");
        params.put("isSuccess", isSuccess);
        params.put("groupReserveOrderId", teamOrderId);

        // The post returns its reply directly, so this method blocks until the reply arrives and
        // belongs off the main thread.
        StringResponse string       = HttpTools.getInstance().post(API, params);
        ZysHttpResponse<TeamOrderListDto> httpResponse = ZysApiUtil.parseResponse(string, TeamOrderListDto.class);
        // Success needs both the service's success flag and a non-null data body.
        response.success = !httpResponse.success || httpResponse.data == null ? false : true;
        if (response.success) {
            response.roomsOrderList = new ArrayList<>();
            // A null list in a successful reply yields an empty list, never a null one.
            if (httpResponse.data.list != null) {
                response.roomsOrderList.addAll(httpResponse.data.list);
            }
        } else {
            response.errorMessage = httpResponse.errorMessage;
        }
        return response;
    }

}
