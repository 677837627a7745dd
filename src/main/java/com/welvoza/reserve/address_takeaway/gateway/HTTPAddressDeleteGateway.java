/*
 * Deletes a saved address with an HTTP POST that carries its id, after first checking that the
 * device has network access. A failure returns false and leaves a message readable through
 * getErrorMessage.
 */
package com.welvoza.reserve.address_takeaway.gateway;

import android.text.TextUtils;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.utils.Utils;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HTTPAddressDeleteGateway implements AddressDeleteGateway {
    private String API_GET_ADDRESS_DELETE = "/base/api/v1/zysSupplierUserAddress/deleteCommonAddress";

    /**
     * This is written only on failure and never cleared, so after a success it still holds the
     * message from any earlier failure.
     */
    private String mErrorMessage;

    public String getErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public boolean toDeleteAddress(String zysSupplierUserAddressId) {
        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            mErrorMessage = "网络已断开";
            return false;
        }

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("zysSupplierUserAddressId", zysSupplierUserAddressId);

        ZysHttpResponse response = ZysApiUtil.parseResponse(
                HttpTools.getInstance().post(API_GET_ADDRESS_DELETE, paramMap)
        );

        // Success needs both an empty error message and the success flag; a response marked
        // successful that still carries a message counts as a failure.
        if (TextUtils.isEmpty(response.errorMessage) && response.success) {
            return true;
        } else {
            mErrorMessage = response.errorMessage;
            return false;
        }
    }
}
