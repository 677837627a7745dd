/*
 * Fetches food sales statistics for the given food ids with one synchronous POST and turns the
 * reply into a GetDishMonthSalesResponse. The form map carries only foodIds. ZysApiUtil parses the
 * raw text into a list of DishMonthSalesDto, and the parsed success flag decides whether the list
 * or the error message is copied over.
 */
package com.welvoza.reserve.get_sales.get_dish_month.gateway;

import com.welvoza.reserve.get_sales.get_dish_month.gateway.dto.DishMonthSalesDto;
import com.welvoza.reserve.get_sales.get_dish_month.interactor.GetDishMonthSalesResponse;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpGetDishMonthSalesGateway implements GetDishMonthSalesGateway {
    private String API = "/report/api/v1/report/orderinfo/statisticsOfFoodSalesByFoodIds";

    @Override
    public GetDishMonthSalesResponse getDishMonthSales(String shopId, String foodIds) {
        Map<String, String> map = new HashMap<>();
        map.put("foodIds", foodIds);
        // Blocking network call; the use case runs this on its task executor, never on the thread
        // that posts callbacks.
        StringResponse jsonStr = HttpTools.getInstance().post(API, map);
        ZysHttpResponse<List<DishMonthSalesDto>> zysResponse = ZysApiUtil.parseResponseToList(jsonStr, DishMonthSalesDto.class);
        GetDishMonthSalesResponse response = new GetDishMonthSalesResponse();
        response.success = zysResponse.success;
        if (zysResponse.success) {
            response.dishMonthSales = zysResponse.data;
        } else {
            response.errorMessage = zysResponse.errorMessage;
        }
        return response;
    }
}
