/*
 * Posts an empty parameter map to the organization endpoint and parses the reply into a list of
 * OrganizationDto. It then copies the success flag, plus either the list or the error message,
 * into a response.
 */
package com.welvoza.reserve.team_order.get_organization.gateway;

import com.welvoza.reserve.team_order.get_organization.gateway.dto.OrganizationDto;
import com.welvoza.reserve.team_order.get_organization.interactor.GetOrganizationListResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.List;

public class HttpGetOrganizationListGateway implements GetOrganizationListGateway {
    private String API = "/base/api/v1/supplier/organise/getOrganises";

    @Override
    public GetOrganizationListResponse getOrganizationList() {
        HashMap<String, String> map = new HashMap<>();
        ZysHttpResponse response = ZysApiUtil.parseResponseToList(HttpTools.getInstance().post(API, map), OrganizationDto.class);
        GetOrganizationListResponse result = new GetOrganizationListResponse();
        result.success = response.success;
        if (response.success) {
            // Unchecked cast; the list is null when the reply carries no data, and the use case
            // checks for that before walking it.
            result.organizationList = (List<OrganizationDto>) response.data;
        } else {
            result.errorMessage = response.errorMessage;
        }
        return result;
    }
}
