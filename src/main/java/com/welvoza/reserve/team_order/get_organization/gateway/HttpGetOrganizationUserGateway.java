/*
 * Fetches user groups in one post with no parameters and indexes them by organization id, so the
 * use case can look up the users of each tree node.
 */
package com.welvoza.reserve.team_order.get_organization.gateway;

import com.welvoza.reserve.team_order.get_organization.gateway.dto.UserGroupDto;
import com.welvoza.reserve.team_order.get_organization.interactor.GetOrganizationUserResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.List;

public class HttpGetOrganizationUserGateway implements GetOrganizationUserGateway {
    private String API = "/base/api/v1/terminal/supplierUserRoleRelation/getAllOrgUsersByUserRole";

    @Override
    public GetOrganizationUserResponse getOrganizationUser() {
        HashMap<String, String> map = new HashMap<>();
        ZysHttpResponse response = ZysApiUtil.parseResponseToList(HttpTools.getInstance().post(API, map), UserGroupDto.class);
        GetOrganizationUserResponse result = new GetOrganizationUserResponse();
        result.success = response.success;
        if (response.success) {
            // On success the map is always created, even for null or empty data, so a success
            // result never carries a null map.
            result.userOrganizationMap = new HashMap<>();
            if (response.data != null && ((List) response.data).size() > 0) {
                for (UserGroupDto userGroupDto : (List<UserGroupDto>) response.data) {
                    // Keyed by the string orgId; a repeated orgId replaces the earlier group,
                    // because HashMap.put overwrites.
                    result.userOrganizationMap.put(userGroupDto.orgId, userGroupDto);
                }
            }
        } else {
            result.errorMessage = response.errorMessage;
        }
        return result;
    }
}
