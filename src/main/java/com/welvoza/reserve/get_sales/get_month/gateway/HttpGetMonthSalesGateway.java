/*
 * Posts a shop id to the shop food sales endpoint and reduces the parsed MonthSalesDto to its
 * foodCount alone. The call blocks, so it is meant to run on the use case's task executor rather
 * than the callback thread.
 */
package com.welvoza.reserve.get_sales.get_month.gateway;

import com.welvoza.reserve.get_sales.get_month.gateway.dto.MonthSalesDto;
import com.welvoza.reserve.get_sales.get_month.interactor.GetMonthSalesResponse;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpGetMonthSalesGateway implements GetMonthSalesGateway {
    private String API = "/report/api/v1/report/orderinfo/statisticsOfFoodSalesByShopId";

    @Override
    public GetMonthSalesResponse getMonthSales(String shopId) {
        Map<String, String> map = new HashMap<>();
        map.put("shopId", shopId);
        StringResponse jsonStr = HttpTools.getInstance().post(API, map);
        ZysHttpResponse<MonthSalesDto> zysResponse = ZysApiUtil.parseResponse(jsonStr, MonthSalesDto.class);
        GetMonthSalesResponse response = new GetMonthSalesResponse();
        response.success = zysResponse.success;
        if (zysResponse.success) {
            // A successful reply with no data is turned into a failure, so a default 0.0 is never
            // reported as a real count; for example data {foodCount: 42.0} yields monthSales 42.0.
            if (zysResponse.data != null) {
                response.monthSales = zysResponse.data.foodCount;
            } else {
                // errorMessage here is whatever the parser set on an otherwise successful reply.
                response.success = false;
                response.errorMessage = zysResponse.errorMessage;
            }
        } else {
            response.errorMessage = zysResponse.errorMessage;
        }
        return response;
    }
}
