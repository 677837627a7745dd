/*
 * Loads one order's comment detail over HTTP: it checks connectivity, posts the order id as a form
 * field, parses the reply into a CommentDto and folds the outcome into a CommentDetailResponse.
 */
package com.welvoza.reserve.order_comment.comment_detail.gateway;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.order_comment.comment_detail.gateway.dto.CommentDto;
import com.welvoza.reserve.order_comment.comment_detail.interactor.CommentDetailResponse;
import com.welvoza.reserve.utils.Utils;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpCommentDetailGateway implements CommentDetailGateway {
    private String API = "news/api/v1/orderComment/detail";

    @Override
    public CommentDetailResponse getDetail(String orderId) {
        CommentDetailResponse response = new CommentDetailResponse();
        // Offline, no request is made; success stays false and the caller gets the disconnected
        // message as errorMessage.
        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            response.errorMessage = "网络已断开";
            return response;
        }
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        StringResponse stringResponse = HttpTools.getInstance().post(API, map);
        ZysHttpResponse zysResponse = ZysApiUtil.parseResponse(stringResponse, CommentDto.class);
        // An ok reply with no data still counts as a failure, so a successful response always
        // carries a non-null commentDto.
        response.success = zysResponse.success && zysResponse.data != null;
        if (response.success) {
            // The cast matches the CommentDto.class passed to the parse above.
            response.commentDto = (CommentDto) zysResponse.data;
        } else {
            response.errorMessage = stringResponse.errorMessage;
        }
        return response;
    }
}
