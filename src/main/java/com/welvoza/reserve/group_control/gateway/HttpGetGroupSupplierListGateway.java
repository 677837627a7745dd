/*
 * Posts to the supplier-list endpoint with no parameters and parses the reply as a list of
 * GroupSupplierDto. It then copies the success flag and error message into a use-case response.
 */
package com.welvoza.reserve.group_control.gateway;

import com.welvoza.reserve.group_control.gateway.dto.GroupSupplierDto;
import com.welvoza.reserve.group_control.interactor.GetGroupSupplierListResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.List;

public class HttpGetGroupSupplierListGateway implements GetGroupSupplierListGateway {

    private String API = "/base/api/v1/supplier/listForSupplierUser";

    @Override
    public GetGroupSupplierListResponse getGroupSupplierList() {
        ZysHttpResponse response = ZysApiUtil.parseResponseToList(HttpTools.getInstance().post(API), GroupSupplierDto.class);
        GetGroupSupplierListResponse useCaseResponse = new GetGroupSupplierListResponse();
        useCaseResponse.success = response.success;
        useCaseResponse.errorMessage = response.errorMessage;
        if (response.success) {
            // When the call failed or data is null, list keeps the empty ArrayList the response
            // starts with. Callers therefore get an empty list rather than null.
            if (response.data != null) {
                useCaseResponse.list = (List<GroupSupplierDto>) response.data;
            }

        }
        return useCaseResponse;
    }

}
