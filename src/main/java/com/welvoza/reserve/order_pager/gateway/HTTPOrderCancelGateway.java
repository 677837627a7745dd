/*
 * Cancels one order or a batch and reports the outcome as a boolean. The constructor's batch flag
 * fixes both the endpoint and the parameter key for the life of the instance. Failures return
 * false and keep the reason for getErrorMessage.
 */
package com.welvoza.reserve.order_pager.gateway;

import android.text.TextUtils;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.utils.Utils;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HTTPOrderCancelGateway implements IOrderCancelGateway {
    private String API_ORDER_CANCEL;
    private String mErrorMessage;
    private boolean isBatch;

    public HTTPOrderCancelGateway(boolean isBatch) {
        this.isBatch = isBatch;
        API_ORDER_CANCEL = isBatch ? "/pay/api/v1/orderinfo/cancleBatch" : "/pay/api/v1/orderinfo/cancle";
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public boolean toOrderCancel(String orderId) {
        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            mErrorMessage = "网络已断开";
            return false;
        }

        Map<String, String> paramsMap = new HashMap<>();
        // Batch mode sends the value as orderIds and single mode as orderId. The string is passed
        // through unchanged.
        if (isBatch) {
            paramsMap.put("orderIds", orderId);
        } else {
            paramsMap.put("orderId", orderId);
        }
        StringResponse response = HttpTools.getInstance().post(API_ORDER_CANCEL, paramsMap);

        ZysHttpResponse responseBean = ZysApiUtil.parseResponse(response);
        // Both checks must pass. An empty error message with a false success flag still fails, and
        // the stored message is then that empty value.
        if (TextUtils.isEmpty(responseBean.errorMessage) && responseBean.success) {
            return true;
        }

        mErrorMessage = responseBean.errorMessage;
        return false;
    }
}
