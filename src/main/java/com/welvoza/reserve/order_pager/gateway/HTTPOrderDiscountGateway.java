/*
 * Fetches the discount coupons applied to one order. It checks connectivity, posts the order id
 * and parses the reply as a list of coupons. It returns null on failure and keeps the reason for
 * getErrorMessage.
 */
package com.welvoza.reserve.order_pager.gateway;

import android.text.TextUtils;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.mine_pager.entity.DiscountEntity;
import com.welvoza.reserve.utils.Utils;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HTTPOrderDiscountGateway implements IOrderDiscountGateway {
    private String API_ORDER_DISCOUNT = "/pay/api/v1/DiscountRecord/getDiscountRecordByOrderId";
    private String mErrorMessage;

    public String getErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public List<DiscountEntity.CouponEntity> toGetOrderDiscount(String orderId) {
        // When offline it shows a toast and returns null before any request is made.
        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            mErrorMessage = "网络已断开";
            return null;
        }

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("orderId", orderId);
        StringResponse response = HttpTools.getInstance().post(API_ORDER_DISCOUNT, paramsMap);

        ZysHttpResponse<List<DiscountEntity.CouponEntity>> responseBean = ZysApiUtil.parseResponseToList(response, DiscountEntity.CouponEntity.class);
        // A reply with no error but null data is also a failure. mErrorMessage then holds that
        // null or empty message, so callers cannot tell this case apart by its text.
        if (TextUtils.isEmpty(responseBean.errorMessage) && responseBean.data != null) {
            return responseBean.data;
        }

        mErrorMessage = responseBean.errorMessage;
        return null;
    }
}
