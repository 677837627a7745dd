/*
 * Asks the server to start payment for an existing recharge and turns the reply into an
 * OrderPayEntity. It returns null on either failure, offline or a server error message, and leaves
 * the reason in mErrorMessage. Callers must therefore read getmErrorMessage after a null result,
 * as RechargeOrderPayUseCase does on its worker thread.
 */
package com.welvoza.reserve.setting_pager.gateway;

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

/**
 * 充值支付网络接口
 */

public class HttpRechargeOrderPayGateway implements RechargeOrderPayGateway {
    /**
     * Not cleared at the start of a call, so after a success it still holds the message from the
     * last failure.
     */
    private String mErrorMessage;
    /**
     * 充值支付
     */
    private String API_GET_RECHARGE_PAY = "/pay/api/v1/app/rechargeinfo/pay";

    public String getmErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public OrderPayEntity toStartRechargePayInfo(String rechargeId, int payType) {

        //如果网络异常则提示不再请求
        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            mErrorMessage = "网络已断开";
            return null;
        }

        Map<String, String> maps = new HashMap<>();
        maps.put("rechargeId", rechargeId);
        // payType travels as a decimal string; for example, 14 becomes "14".
        maps.put("payType", payType + "");

        // Only payType 14 adds the extra url parameter; every other type sends rechargeId and
        // payType alone.
        if (payType == 14) {
            maps.put("url", "mkbreserveccbpay");
        }

        StringResponse stringResponse = HttpTools.getInstance().post(API_GET_RECHARGE_PAY, maps);
        ZysHttpResponse<OrderPayDto> zysHttpResponse = ZysApiUtil.parseResponse(stringResponse, OrderPayDto.class);
        if (TextUtils.isEmpty(zysHttpResponse.errorMessage)) {
            // An empty errorMessage counts as success, and the DTO data is wrapped in a new
            // OrderPayEntity.
            return new OrderPayEntity(zysHttpResponse.data);
        }
        mErrorMessage = zysHttpResponse.errorMessage;
        return null;
    }

}
