/*
 * Sends order comments as form fields posted to one fixed endpoint. Each method first checks
 * connectivity, then builds a string map, posts it through HttpTools and turns the HTTP code into
 * a CommentOrderResponse. The whole-order method takes its indexed dish entries from make and adds
 * the order-level fields to the same map; the single-dish method writes one entry at index 0
 * itself.
 */
package com.welvoza.reserve.order_comment.comment.gateway;

import android.text.TextUtils;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.order_comment.adapter_dish_comment.CommentDishViewModel;
import com.welvoza.reserve.order_comment.comment.interactor.CommentOrderResponse;
import com.welvoza.reserve.utils.Utils;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HttpCommentOrderGateway implements CommentOrderGateway {

    /**
     * Both overloads post to this same path and differ only in the fields they send.
     */
    private String API = "/news/api/v1/orderComment/add";

    @Override
    public CommentOrderResponse comment(
            String orderId,
            int totalScore,
            int flavorScore,
            int serviceScore,
            int environmentScore,
            int foodHygieneScore,
            String commentContent,
            String shopId,
            String shopName,
            String orderDetailDesc,
            List<CommentDishViewModel> dishList) {
        CommentOrderResponse response = new CommentOrderResponse();
        // When offline no request is made: the toast is shown, success keeps its default false and
        // errorMessage carries the same text.
        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            response.errorMessage = "网络已断开";
            return response;
        }
        // make creates the map, and the order-level keys are added to it afterwards; they never
        // share a key with the indexed dish entries. A null dishList throws here, and
        // CommentOrderUseCase reports that through failed.
        Map<String, String> map = make(dishList);
        map.put("orderId", orderId);
        map.put("totalScore", String.valueOf(totalScore));
        map.put("tasteScore", String.valueOf(flavorScore));
        map.put("serviceScore", String.valueOf(serviceScore));
        map.put("environmentScore", String.valueOf(environmentScore));
        map.put("safetyScore", String.valueOf(foodHygieneScore));
        map.put("commentContent", commentContent);
        map.put("shopId", shopId);
        map.put("shopName", shopName);
        map.put("orderDetailDesc", orderDetailDesc);

        StringResponse post = HttpTools.getInstance().post(API, map);

        // Only an exact 200 counts as success; any other code, such as 201 or 500, goes to
        // ZysApiUtil to extract an error message.
        response.success = post.httpCode == 200;
        if (!response.success) {
            response.errorMessage = ZysApiUtil.parseResponse(post).errorMessage;
        }

        return response;
    }

    @Override
    public CommentOrderResponse comment(String shopId, String orderId, boolean hideEnable, CommentDishViewModel dishComment) {
        CommentOrderResponse response = new CommentOrderResponse();
        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            response.errorMessage = "网络已断开";
            return response;
        }
        Map<String, String> map = new HashMap<>();
        map.put("shopId", shopId);
        map.put("hideEnable", String.valueOf(hideEnable)); // false、true
        // Only this overload sends commentType, with the fixed value 2; the whole-order request
        // has no such field.
        map.put("commentType", String.valueOf(2));

        // The single dish always sits at index 0 with the same key format make uses, so the fields
        // match a one-item list from make. Unlike make, there is no praiseType check here.
        int i = 0;
        map.put(String.format(Locale.CHINA, "orderCommentSubReqList[%d].relationType", i), String.valueOf(dishComment.relationType));
        map.put(String.format(Locale.CHINA, "orderCommentSubReqList[%d].relationId", i), dishComment.relationId);
        map.put(String.format(Locale.CHINA, "orderCommentSubReqList[%d].relationName", i), dishComment.relationName);
        map.put(String.format(Locale.CHINA, "orderCommentSubReqList[%d].praiseType", i), dishComment.praiseType);
        map.put(String.format(Locale.CHINA, "orderCommentSubReqList[%d].commentContent", i), dishComment.commentContent);

        StringResponse post = HttpTools.getInstance().post(API, map);

        response.success = post.httpCode == 200;
        if (!response.success) {
            response.errorMessage = ZysApiUtil.parseResponse(post).errorMessage;
        }

        return response;
    }

    // 制作具体菜品评价
    public Map<String, String> make(List<CommentDishViewModel> dishEvaluationList) {
        // An empty list gives an empty map, so the request then carries only the order-level
        // fields.
        Map<String, String> map = new HashMap<>();
        int i = 0;

        // Dishes with a null or empty praiseType are skipped without using an index, so entries
        // stay numbered without gaps: for A (praise set), B (empty) and C (praise set), A goes to
        // index 0 and C to index 1. Locale.CHINA fixes how %d renders the index, so the keys do
        // not depend on the device locale.
        for (CommentDishViewModel dishComment : dishEvaluationList) {
            if (!TextUtils.isEmpty(dishComment.praiseType)) {
                map.put(String.format(Locale.CHINA, "orderCommentSubReqList[%d].relationType", i), String.valueOf(dishComment.relationType));
                map.put(String.format(Locale.CHINA, "orderCommentSubReqList[%d].relationId", i), dishComment.relationId);
                map.put(String.format(Locale.CHINA, "orderCommentSubReqList[%d].relationName", i), dishComment.relationName);
                map.put(String.format(Locale.CHINA, "orderCommentSubReqList[%d].praiseType", i), dishComment.praiseType);
                map.put(String.format(Locale.CHINA, "orderCommentSubReqList[%d].commentContent", i), dishComment.commentContent);

                i++;
            }
        }

        return map;
    }

}
