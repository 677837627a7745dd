/*
 * Fetches one order's detail over HTTP and turns the reply into a GetOrderDetailResponse. It
 * checks the network first, then posts the order id, parses the reply as an OrderDto and converts
 * it to a CommentOrder. Failures come back as an error message in the response rather than as
 * exceptions thrown here.
 */
package com.welvoza.reserve.order_comment.detail.gateway;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.order_comment.detail.gateway.dto.OrderDto;
import com.welvoza.reserve.order_comment.detail.interactor.GetOrderDetailResponse;
import com.welvoza.reserve.utils.Utils;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpGetOrderDetailGateway implements GetOrderDetailGateway {
    private String API = "/pay/api/v1/orderinfo/getOrderDetail";

    private OrderDtoToEntityConverter converter = new OrderDtoToEntityConverter();

    @Override
    public GetOrderDetailResponse getOrderDetail(String orderId) {
        GetOrderDetailResponse response = new GetOrderDetailResponse();

        // With no connection the method returns at once, with a toast and an error message, and
        // makes no request.
        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            response.errorMessage = "网络已断开";

            return response;
        }

        Map<String, String> accessParameters = new HashMap<>();
        accessParameters.put("orderId", orderId);
        // The flag is sent as the string "true" because every parameter value is a String.
        accessParameters.put("needNutrition", "true");
        ZysHttpResponse apiResponse1 = ZysApiUtil.parseResponse(HttpTools.getInstance().post(API, accessParameters), OrderDto.class);
        // A reply that reports success but has no data still counts as failure, so the converter
        // below never receives null.
        response.success = apiResponse1.success && apiResponse1.data != null;
        if (response.success) {
            response.order = converter.convert((OrderDto) apiResponse1.data);
        } else {
            // The message from the parsed reply is passed on unchanged.
            response.errorMessage = apiResponse1.errorMessage;
        }

        return response;
    }
}
