/*
 * Posts an order's shop, dinner, date and amount as string form fields to fetch discounts. It
 * returns the list on success, or null on failure with the reason kept in mErrorMessage.
 */
package com.welvoza.reserve.coupon.gateway;

import android.text.TextUtils;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.mine_pager.entity.DiscountEntity;
import com.welvoza.reserve.utils.Utils;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HTTPGetOrderDiscountGateway implements GetOrderDiscountGateway {
    private String API_GET_ORDER_DISCOUNT = "/pay/api/v1/discount/getDiscountCanUse";

    private String mErrorMessage;

    public String getErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public List<DiscountEntity> toGetOrderDiscount(String shopId, String dinnerId, String dinnerDateStr, int money) {
        // Offline, no request is sent, and the same fixed text goes to a toast and to
        // mErrorMessage.
        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            mErrorMessage = "网络已断开";
            return null;
        }

        Map<String, String> map = new HashMap<>();
        map.put("shopId", shopId);
        map.put("dinnerId", dinnerId);
        map.put("dinnerDateStr", dinnerDateStr);
        // The amount travels as its decimal text, so 1250 becomes "1250", and reserveType is
        // always sent as "2".
        map.put("money", String.valueOf(money));
        map.put("reserveType", "2");

        ZysHttpResponse response = ZysApiUtil.parseResponseToList(HttpTools.getInstance().post(API_GET_ORDER_DISCOUNT, map), DiscountEntity.class);
        // A null or empty error message is treated as success, and the data is cast unchecked to a
        // list.
        if (TextUtils.isEmpty(response.errorMessage)) {
            return (List) response.data;
        }
        mErrorMessage = response.errorMessage;
        return null;
    }
}
