/*
 * Fetches an order's nutrition data over HTTP and turns the parsed reply into an entity. A failed
 * call returns null and leaves its reason in a field, which callers read through getErrorMessage
 * right after seeing the null, so the two calls belong together.
 */
package com.welvoza.reserve.nutrition.gateway;

import android.text.TextUtils;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.nutrition.dto.OrderNutritionDto;
import com.welvoza.reserve.nutrition.entity.OrderNutritionEntity;
import com.welvoza.reserve.utils.Utils;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HTTPGetOrderNutritionGateway implements GetOrderNutritionGateway {
    private String API_GET_ORDER_NUTRITION="/pay/api/v1/zysOrderNutritionDetail/getOrderNutrition";

    /**
     * Written only on the failure paths below.
     */
    private String mErrorMessage;

    public String getErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public OrderNutritionEntity getOrderNutrition(String userId, String orderId) {
        // Without a connection no request is sent: the user sees a toast and the same text becomes
        // the error message.
        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            mErrorMessage = "网络已断开";
            return null;
        }
        Map<String, String> param = new HashMap<>();
        param.put("userId", userId);
        param.put("orderId", orderId);
        StringResponse rawResponse = HttpTools.getInstance().post(this.API_GET_ORDER_NUTRITION, param);
        ZysHttpResponse<OrderNutritionDto> response = ZysApiUtil.parseResponse(rawResponse, OrderNutritionDto.class);
        // Both checks must pass, so a reply flagged as success that still carries an error message
        // counts as a failure.
        if (TextUtils.isEmpty(response.errorMessage) && response.success) {
            return new OrderNutritionEntity(response.data);
        } else {
            mErrorMessage = response.errorMessage;
            return null;
        }
    }
}
