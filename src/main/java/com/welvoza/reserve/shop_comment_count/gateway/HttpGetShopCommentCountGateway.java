/*
 * Fetches one shop's comment counts with a blocking POST that sends the shop id as its only
 * parameter. The reply is parsed into ShopCommentCountDto, and its three totals are copied into a
 * GetShopCommentCountResponse.
 */
package com.welvoza.reserve.shop_comment_count.gateway;

import com.welvoza.reserve.shop_comment_count.interactor.GetShopCommentCountResponse;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpGetShopCommentCountGateway implements GetShopCommentCountGateway {

    private String API = "/news/api/v1/orderComment/selectCount";

    @Override
    public GetShopCommentCountResponse getCommentCount(String shopId) {

        Map<String, String> params = new HashMap<>();
        params.put("shopId", shopId);

        // Synchronous call, so it must run off the UI thread; the use case runs it on its task
        // executor.
        StringResponse result = HttpTools.getInstance().post(API, params);

        ZysHttpResponse handledResponse = ZysApiUtil.parseResponse(result, ShopCommentCountDto.class);
        GetShopCommentCountResponse getShopCommentCountResponse = new GetShopCommentCountResponse();
        getShopCommentCountResponse.success = handledResponse.success;
        // On success the DTO fields map totalCount to allCount, goodCommentCount to goodCount and
        // negativeCommentCount to badCount. On failure the counts stay 0 and only errorMessage is
        // set.
        if (handledResponse.success) {
            ShopCommentCountDto data = (ShopCommentCountDto) handledResponse.data;

            getShopCommentCountResponse.allCount = data.totalCount;
            getShopCommentCountResponse.goodCount = data.goodCommentCount;
            getShopCommentCountResponse.badCount = data.negativeCommentCount;
        } else {
            getShopCommentCountResponse.errorMessage = handledResponse.errorMessage;
        }

        return getShopCommentCountResponse;
    }
}
