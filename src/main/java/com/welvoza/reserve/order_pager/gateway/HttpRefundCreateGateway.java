/*
 * Submits a refund request for one order and turns the reply into a RefundInfoEntity. It returns
 * null when the device is offline or when the server reports an error, and keeps the message for
 * getmErrorMessage.
 */
package com.welvoza.reserve.order_pager.gateway;

import android.text.TextUtils;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.order_pager.dto.RefundInfoDto;
import com.welvoza.reserve.order_pager.entity.RefundInfoEntity;
import com.welvoza.reserve.utils.Utils;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpRefundCreateGateway implements RefundCreateGateway {
    private String API_GET_REFUND_CREATE = "/pay/api/v1/app/refund";
    private String mErrorMessage;

    public String getmErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public RefundInfoEntity toRefundRequest(String orderId, String refundTotalAmount,
                                            String refundReason, String shopId, String shopName) {
        //判断网络是否连接
        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            mErrorMessage = "网络已断开";
            return null;
        }

        // The refund amount and reason are passed through as strings unchanged, and the reason
        // type is always sent as "1".
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("refundTotalAmount", refundTotalAmount);
        map.put("refundReasionType", "1");
        map.put("refundReasion", refundReason);
        map.put("shopId", shopId);
        map.put("shopName", shopName);

        StringResponse httpResponse = HttpTools.getInstance().post(API_GET_REFUND_CREATE, map);
        ZysHttpResponse<RefundInfoDto> mResponse = ZysApiUtil.parseResponse(httpResponse, RefundInfoDto.class);

        // Success is judged by an empty errorMessage rather than by the HTTP status. On success
        // mErrorMessage is not reset, so it may still hold the text from an earlier failed call.
        if (TextUtils.isEmpty(mResponse.errorMessage)) {
            return new RefundInfoEntity(mResponse.data);
        } else {
            mErrorMessage = mResponse.errorMessage;
            return null;
        }
    }


}
