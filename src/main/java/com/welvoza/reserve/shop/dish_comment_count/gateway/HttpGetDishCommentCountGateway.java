/*
 * Posts the shop and food ids to a count endpoint and copies the parsed totals into a
 * GetDishCommentCountResponse, taking the error message instead on failure. Unlike
 * HttpDishCommentListGateway, it does no connectivity check and copies response.success through
 * unchanged. It blocks until the reply is parsed.
 */
package com.welvoza.reserve.shop.dish_comment_count.gateway;

import com.welvoza.reserve.shop.dish_comment_count.interactor.GetDishCommentCountResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpGetDishCommentCountGateway implements GetDishCommentCountGateway {
    private String API="/news/api/v1/orderComment/selectCountByFood";

    @Override
    public GetDishCommentCountResponse getCommentCount(String shopId, String foodId) {
        Map<String, String> map = new HashMap<>();
        map.put("shopId", shopId);
        map.put("foodId", foodId);

        ZysHttpResponse response = ZysApiUtil.parseResponse(HttpTools.getInstance().post(API, map),DishCommentCountDto.class);

        GetDishCommentCountResponse getDishCommentCountResponse=new GetDishCommentCountResponse();
        getDishCommentCountResponse.success=response.success;

        if(response.success){
            DishCommentCountDto dishCommentCountDto= (DishCommentCountDto) response.data;
            // The DTO and response names differ: totalCount goes to allCount, goodCommentCount to
            // goodCount, and negativeCommentCount to badCount.
            getDishCommentCountResponse.allCount=dishCommentCountDto.totalCount;
            getDishCommentCountResponse.goodCount=dishCommentCountDto.goodCommentCount;
            getDishCommentCountResponse.badCount=dishCommentCountDto.negativeCommentCount;
        }else{
            // On failure the three counts keep their int default of zero.
            getDishCommentCountResponse.errorMessage=response.errorMessage;
        }
        return getDishCommentCountResponse;
    }
}
