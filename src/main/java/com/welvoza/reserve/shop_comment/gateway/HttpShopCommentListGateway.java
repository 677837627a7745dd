/*
 * Fetches one page of a shop's comments over the network and returns it as a
 * ShopCommentListResponse. It returns early with an error message when the device is offline.
 * Otherwise it maps the comment type to a score range and posts shopId, the range, start, limit
 * and a fixed commentTypes value. It then parses the reply into a ShopCommentListDto. On success
 * the DTO list goes through ShopCommentListDtoToEntityConverter; on failure the reply's error
 * message is copied over.
 */
package com.welvoza.reserve.shop_comment.gateway;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.shop_comment.ShopCommentType;
import com.welvoza.reserve.shop_comment.gateway.dto.ShopCommentListDto;
import com.welvoza.reserve.shop_comment.interactor.ShopCommentListResponse;
import com.welvoza.reserve.utils.Utils;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpShopCommentListGateway implements ShopCommentListGateway {

    private String API = "/news/api/v1/orderComment/shopCommentRecord";
    private ShopCommentListDtoToEntityConverter converter = new ShopCommentListDtoToEntityConverter();

    @Override
    public ShopCommentListResponse getShopCommentList(String shopId, ShopCommentType type, int start, int limit) {
        ShopCommentListResponse response = new ShopCommentListResponse();
        // Checked before building any request. The user sees a toast and the caller gets success
        // false with the same message, so no HTTP call is made.
        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            response.errorMessage = "网络已断开";
            return response;
        }

        Map<String, String> parameters = new HashMap<>();
        String lowScore = null;
        String hightScore = null;

        // Picks the score range by type on the same scale as the entity scores: HighPraise asks
        // for 400 to 500 and BadReview for 100 to 200. All sends empty strings for both bounds. A
        // type not listed here leaves both bounds null.
        switch (type) {

            case All:
                lowScore = "";
                hightScore = "";
                break;

            case HighPraise:
                lowScore = "400";
                hightScore = "500";
                break;

            case BadReview:
                lowScore = "100";
                hightScore = "200";
                break;
        }

        parameters.put("shopId", shopId);
        parameters.put("lowScore", lowScore);
        // The local is spelled hightScore, but the request key is highScore.
        parameters.put("highScore", hightScore);

        parameters.put("start", String.valueOf(start));
        parameters.put("limit", String.valueOf(limit));

        // Sent unchanged for every type.
        parameters.put("commentTypes", "0,1");

        ZysHttpResponse<ShopCommentListDto> resp = ZysApiUtil.parseResponse(HttpTools.getInstance().post(API, parameters), ShopCommentListDto.class);
        // A reply flagged successful but with no data still counts as a failure, so resp.data is
        // never dereferenced when null.
        response.success = resp.success && resp.data != null;

        if (response.success) {
            // convertList turns a null or empty list into an empty list, so commentList is never
            // null on success.
            response.commentList = converter.convertList(resp.data.list);
        } else {
            response.errorMessage = resp.errorMessage;
        }

        return response;
    }
}
