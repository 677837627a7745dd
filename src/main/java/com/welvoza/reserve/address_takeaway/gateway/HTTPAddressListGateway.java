/*
 * Loads the saved address list with a parameterless HTTP POST, parses the data as AddressListDto
 * items and wraps each one in an AddressListEntity. A null return means failure, either no network
 * or a rejected response, and the reason is in getErrorMessage. A successful response can still
 * produce an empty list, so callers must tell null apart from empty.
 */
package com.welvoza.reserve.address_takeaway.gateway;

import android.text.TextUtils;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.address_takeaway.dto.AddressListDto;
import com.welvoza.reserve.address_takeaway.entity.AddressListEntity;
import com.welvoza.reserve.utils.Utils;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.ArrayList;
import java.util.List;

public class HTTPAddressListGateway implements AddressListGateway {
    private String API_GET_ADDRESS_LIST = "/base/api/v1/zysSupplierUserAddress/getCommonAddressList";

    private String mErrorMessage;

    public String getErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public List<AddressListEntity> toGetAddressList() {
        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            mErrorMessage = "网络已断开";
            return null;
        }

        ZysHttpResponse response = ZysApiUtil.parseResponseToList(
                HttpTools.getInstance().post(API_GET_ADDRESS_LIST), AddressListDto.class
        );

        if (TextUtils.isEmpty(response.errorMessage) && response.success) {
            List<AddressListEntity> addressListEntities = new ArrayList<>();
            // The data field is cast to a list of DTOs, which relies on parseResponseToList having
            // filled it with elements of the class passed in.
            for (AddressListDto addressListDto : (List<AddressListDto>) response.data) {
                addressListEntities.add(new AddressListEntity(addressListDto));
            }
            return addressListEntities;
        } else {
            mErrorMessage = response.errorMessage;
            return null;
        }
    }
}
