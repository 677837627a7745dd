/*
 * Adds or updates a saved address with an HTTP POST, and the endpoint is chosen once, at
 * construction, from isUpdate. Each call checks network access first and sends every field as a
 * string. Failure is reported by returning false, with the message available from getErrorMessage.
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

public class HTTPAddressEditGateway implements AddressEditGateway {
    private String API_GET_ADDRESS_ADD = "/base/api/v1/zysSupplierUserAddress/addCommonAddress";
    private String API_GET_ADDRESS_UPDATE = "/base/api/v1/zysSupplierUserAddress/updateCommonAddress";

    private boolean isUpdate;
    private String mErrorMessage;

    public HTTPAddressEditGateway(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public boolean toEditAddress(String zysSupplierUserAddressId, String addressId, String addressDetails, String eaterName, String eaterMobile, boolean defaultAddressEnable, int sex) {
        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            mErrorMessage = "网络已断开";
            return false;
        }

        Map<String, String> paramMap = new HashMap<>();
        // Only updates send the address record's id; when adding, the zysSupplierUserAddressId
        // argument is ignored.
        if (isUpdate) {
            paramMap.put("zysSupplierUserAddressId", zysSupplierUserAddressId);
        }
        paramMap.put("addressId", addressId);
        paramMap.put("addressDetails", addressDetails);
        paramMap.put("eaterName", eaterName);
        paramMap.put("eaterMobile", eaterMobile);
        // Non-string values are sent in text form, so true becomes "true" and a sex of 1 becomes
        // "1".
        paramMap.put("defaultAddressEnable", String.valueOf(defaultAddressEnable));
        paramMap.put("sex", String.valueOf(sex));

        ZysHttpResponse response = ZysApiUtil.parseResponse(
                HttpTools.getInstance().post(isUpdate ? API_GET_ADDRESS_UPDATE : API_GET_ADDRESS_ADD, paramMap)
        );

        // The same acceptance rule as deletion applies: the success flag must be set and the error
        // message must be empty, otherwise that message is kept.
        if (TextUtils.isEmpty(response.errorMessage) && response.success) {
            return true;
        } else {
            mErrorMessage = response.errorMessage;
            return false;
        }
    }
}
