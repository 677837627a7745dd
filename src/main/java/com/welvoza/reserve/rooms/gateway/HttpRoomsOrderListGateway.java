/*
 * Loads one page of entertain orders from the server for a given tab type, and converts them to
 * RoomsOrder entities. The network is checked first, then the type is mapped to status parameters.
 * The parameters are posted as a map to a fixed API path and the reply is parsed into
 * RoomsOrderListDto. Success carries the converted list and failure carries the server's message.
 */
package com.welvoza.reserve.rooms.gateway;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.rooms.RoomsOrderType;
import com.welvoza.reserve.rooms.gateway.dto.RoomsOrderListDto;
import com.welvoza.reserve.rooms.interactor.GetRoomsOrderListResponse;
import com.welvoza.reserve.utils.Utils;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpRoomsOrderListGateway implements RoomsOrderListGateway {
    private String API = "/pay/api/v1/entertainOrder/getEntertainOrderForApp";
    private RoomsOrderListDtoToEntityConverter converter = new RoomsOrderListDtoToEntityConverter();

    @Override
    public GetRoomsOrderListResponse getRoomsOrderList(RoomsOrderType type, int start, int limit) {
        GetRoomsOrderListResponse response = new GetRoomsOrderListResponse();
        // With no connection, no request is sent and the response goes back with success still
        // false and the message set.
        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            response.errorMessage = "网络已断开";
            return response;
        }

        Map<String, String> map = new HashMap<>();

        String status = null;
        // Reserved sends status 1 and Cancelled sends -1. Finished sends an empty single status
        // plus a status list of 2 and 3, so one tab covers both of those states.
        switch (type) {
            case Reserved:
                status = "1";
                break;
            case Cancelled:
                status = "-1";
                break;
            case Finished:
                map.put("entertainOrderStatusList[0]", "2");
                map.put("entertainOrderStatusList[1]", "3");
                status = "";
                break;
        }

        map.put("entertainOrderType", "1");
        map.put("entertainOrderStatus", status);
        map.put("orderSourseAll", "1");
        map.put("start", String.valueOf(start));
        map.put("limit", String.valueOf(limit));
        ZysHttpResponse<RoomsOrderListDto> tempResponse = ZysApiUtil.parseResponse(
                HttpTools.getInstance().post(API, map), RoomsOrderListDto.class);
        // Requiring non-null data keeps the next line from dereferencing null. A null list inside
        // data still becomes an empty list through the converter.
        response.success = tempResponse.success && tempResponse.data != null;
        if (response.success) {
            response.roomsOrderList = converter.convertList(tempResponse.data.list);
        } else {
            response.errorMessage = tempResponse.errorMessage;
        }
        return response;
    }
}
