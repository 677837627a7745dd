/*
 * Posts the shopIds string to a list endpoint, parses the reply into ShopScoreDto entries and
 * wraps them in a GetShopScoreResponse. It blocks on the request, then copies either the data or
 * the error message depending on the parsed success flag.
 */
package com.welvoza.reserve.get_score.get_dish_month.gateway;

import com.welvoza.reserve.get_score.get_dish_month.gateway.dto.ShopScoreDto;
import com.welvoza.reserve.get_score.get_dish_month.interactor.GetShopScoreResponse;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpGetShopScoreGateway implements GetShopScoreGateway {
    private String API = "/news/api/v1/newsShopSub/getListByShopIds";

    @Override
    public GetShopScoreResponse getShopScore(String shopIds) {
        Map<String, String> map = new HashMap<>();
        map.put("shopIds", shopIds);
        StringResponse jsonStr = HttpTools.getInstance().post(API, map);
        ZysHttpResponse<List<ShopScoreDto>> zysResponse = ZysApiUtil.parseResponseToList(jsonStr, ShopScoreDto.class);
        GetShopScoreResponse response = new GetShopScoreResponse();
        response.success = zysResponse.success;
        if (zysResponse.success) {
            // The parsed list is stored unchanged in the response's dishMonthSales field.
            response.dishMonthSales = zysResponse.data;
        } else {
            response.errorMessage = zysResponse.errorMessage;
        }
        return response;
    }
}
