/*
 * Fetches the discount list with a parameterless POST. Failure is reported by returning null, with
 * the reason left in mErrorMessage for the caller to read afterwards.
 */
package com.welvoza.reserve.coupon.gateway;

import android.text.TextUtils;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.mine_pager.entity.DiscountEntity;
import com.welvoza.reserve.utils.Utils;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.List;

public class HTTPGetDiscountGateway implements GetDiscountGateway {
    private String API_GET_DISCOUNT = "/pay/api/v1/discount/getMyDiscount";

    private String mErrorMessage;

    public String getErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public List<DiscountEntity> toGetDiscount() {
        // With no connection the request is skipped, and the toast and the stored message carry
        // the same fixed text.
        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            mErrorMessage = "网络已断开";
            return null;
        }

        ZysHttpResponse response = ZysApiUtil.parseResponseToList(HttpTools.getInstance().post(API_GET_DISCOUNT), DiscountEntity.class);
        // A null or empty error message counts as success, and the raw data is cast unchecked to a
        // list.
        if (TextUtils.isEmpty(response.errorMessage)) {
            return (List) response.data;
        }
        mErrorMessage = response.errorMessage;
        return null;
    }
}
