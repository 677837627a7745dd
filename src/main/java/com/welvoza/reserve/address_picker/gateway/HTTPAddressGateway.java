/*
 * Fetches the address list by posting an empty parameter map to a fixed endpoint and parsing the
 * reply into AddressDto items. On any failure it returns null and leaves a message in
 * mErrorMessage, which callers read through getErrorMessage after the call returns.
 */
package com.welvoza.reserve.address_picker.gateway;

import android.text.TextUtils;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.address_picker.dto.AddressDto;
import com.welvoza.reserve.utils.Utils;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.List;

public class HTTPAddressGateway implements AddressGateway {

    private String API_GET_ADDRESS = "/base/api/v1/api/v1/address/list"; //   地址

    /**
     * Written only on failure paths, so after a success it still holds the message from an earlier
     * failure.
     */
    private String mErrorMessage;

    public String getErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public List<AddressDto> toGetAddress() {
        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            mErrorMessage = "网络已断开";
            return null;
        }

        StringResponse json = HttpTools.getInstance().post(API_GET_ADDRESS, new HashMap<>());
        ZysHttpResponse response = ZysApiUtil.parseResponseToList(json, AddressDto.class);
        // Error text, a false success flag or missing data each count as failure, even when the
        // other two look fine.
        if (!TextUtils.isEmpty(response.errorMessage) || !response.success || response.data == null) {
            mErrorMessage = response.errorMessage;
            return null;
        }
        return (List<AddressDto>) response.data;
    }

}
