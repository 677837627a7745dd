/*
 * Submits a shop comment over HTTP: after a connectivity check, every argument is posted as a
 * string form field together with a fixed commentType of 1, and the reply is reduced to a
 * CommentShopResponse.
 */
package com.welvoza.reserve.order_comment.comment_shop.gateway;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.order_comment.comment_shop.interactor.CommentShopResponse;
import com.welvoza.reserve.utils.Utils;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpCommentShopGateway implements CommentShopGateway {
    private String API = "/news/api/v1/orderComment/add";

    @Override
    public CommentShopResponse comment(String shopId, String shopName, int totalScore, int tasteScore, int serviceScore, int environmentScore, int safetyScore, String commentContent, boolean hideEnable) {
        CommentShopResponse response = new CommentShopResponse();
        // No request is sent offline; the response carries the disconnected message with success
        // false.
        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            response.errorMessage = "网络已断开";
            return response;
        }
        Map<String, String> map = new HashMap<>();
        // Numbers and the boolean travel as text, e.g. totalScore 5 becomes "5" and hideEnable
        // true becomes "true".
        map.put("totalScore", String.valueOf(totalScore));
        map.put("tasteScore", String.valueOf(tasteScore));
        map.put("serviceScore", String.valueOf(serviceScore));
        map.put("environmentScore", String.valueOf(environmentScore));
        map.put("safetyScore", String.valueOf(safetyScore));
        map.put("commentContent", commentContent);
        map.put("shopId", shopId);
        map.put("shopName", shopName);
        map.put("hideEnable", String.valueOf(hideEnable));
        map.put("commentType", "1");
        StringResponse stringResponse = HttpTools.getInstance().post(API, map);

        // Success is decided by HTTP status alone: only 200 counts. The body is parsed only for
        // other codes, to take the server's error message from it.
        response.success = stringResponse.httpCode == 200;
        if (!response.success) {
            ZysHttpResponse zysHttpResponse = ZysApiUtil.parseResponse(stringResponse);
            response.errorMessage = zysHttpResponse.errorMessage;
        }
        return response;
    }
}
