/*
 * Requests payment for one order and turns the parsed reply into a payment entity. Connectivity is
 * checked first. Any failure returns null and leaves the reason for getErrorMessage.
 */
package com.welvoza.reserve.order_pager.gateway;

import android.text.TextUtils;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.order_pager.dto.OrderPayDto;
import com.welvoza.reserve.order_pager.entity.OrderPayEntity;
import com.welvoza.reserve.utils.Utils;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HTTPIOrderPayGateway implements IOrderPayGateway {
    private String API_ORDER_PAY = "/pay/api/v1/reserve/orderinfo/callpay";
    private String mErrorMessage;

    public String getErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public OrderPayEntity toOrderPay(String orderIds, int payType) {
        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            mErrorMessage = "网络已断开";
            return null;
        }

        Map<String, String> paramsMap = new HashMap<>();
        // The value goes under the single-order key orderId even though the parameter is named
        // orderIds.
        paramsMap.put("orderId", orderIds);
        paramsMap.put("payType", String.valueOf(payType));
        // Only pay type 14 adds a url parameter with a fixed value; other types send just the id
        // and the type.
        if (payType == 14) {
            paramsMap.put("url", "mkbreserveccbpay");
        }
        StringResponse response = HttpTools.getInstance().post(API_ORDER_PAY, paramsMap);

        ZysHttpResponse<OrderPayDto> responseBean = ZysApiUtil.parseResponse(response, OrderPayDto.class);
        // A null or empty error message counts as success, and the entity is then built from the
        // reply's data.
        if (TextUtils.isEmpty(responseBean.errorMessage)) {
            return new OrderPayEntity(responseBean.data);
        }

        mErrorMessage = responseBean.errorMessage;
        return null;
    }
}
