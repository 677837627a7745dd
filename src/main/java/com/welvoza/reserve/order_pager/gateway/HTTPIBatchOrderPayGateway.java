/*
 * Requests one payment for several orders and turns the parsed reply into a payment entity. It
 * checks connectivity first, then posts the order id string and pay type. Any failure returns null
 * and keeps the reason for getErrorMessage.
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

public class HTTPIBatchOrderPayGateway implements IBatchOrderPayGateway {
    private String API_ORDER_PAY = "/pay/api/v1/reserve/orderinfo/callpayBatch";
    /**
     * Written only on failure; a successful call does not reset it, so read it right after a null
     * result.
     */
    private String mErrorMessage;

    public String getErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public OrderPayEntity toBatchOrderPay(String orderIds, int payType) {
        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            mErrorMessage = "网络已断开";
            return null;
        }

        Map<String, String> paramsMap = new HashMap<>();
        // All order ids travel in a single string under one key, passed through unchanged.
        paramsMap.put("orderIds", orderIds);
        paramsMap.put("payType", String.valueOf(payType));
        StringResponse response = HttpTools.getInstance().post(API_ORDER_PAY, paramsMap);

        ZysHttpResponse<OrderPayDto> responseBean = ZysApiUtil.parseResponse(response, OrderPayDto.class);
        // A null or empty error message counts as success, and the entity is built from the
        // reply's data.
        if (TextUtils.isEmpty(responseBean.errorMessage)) {
            return new OrderPayEntity(responseBean.data);
        }

        mErrorMessage = responseBean.errorMessage;
        return null;
    }
}
