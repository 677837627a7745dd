/*
 * Fetches one refund's details over HTTP and returns them as an entity, or null on failure. On a
 * null return the reason is in mErrorMessage: the offline text, or the non-empty error message
 * from the parsed response.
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

public class HttpRefundDetailGateway implements RefundDetailGateway {

    private String API_GET_REFUND_DETAIL = "/pay/api/v1/app/refund/detail";

    private String mErrorMessage;
    public String getmErrorMessage(){return mErrorMessage;};

    @Override
    public RefundInfoEntity toRefundDetailRequest(String refundId) {
        // The offline check comes first, so no request is sent; the user sees a toast and the same
        // text becomes the stored error.
        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            mErrorMessage = "网络已断开";
            return null;
        }
        Map<String, String> params = new HashMap<>();
        params.put("refundId", refundId);
        StringResponse response = HttpTools.getInstance().post(API_GET_REFUND_DETAIL, params);
        ZysHttpResponse<RefundInfoDto> res = ZysApiUtil.parseResponse(response, RefundInfoDto.class);
        // An empty error message counts as success, and res.data is wrapped in a new entity;
        // otherwise the server's message is stored and null is returned.
        if(TextUtils.isEmpty(res.errorMessage)){
            RefundInfoEntity refundEntity = new RefundInfoEntity(res.data);
            return refundEntity;
        }else{
            mErrorMessage = res.errorMessage;
            return null;
        }
    }
}
