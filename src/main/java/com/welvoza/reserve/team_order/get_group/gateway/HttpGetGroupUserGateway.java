/*
 * Posts a comma-joined groupIds string and parses the reply as a list of per-group member sets. It
 * then re-indexes them by group id so the use case can look each group up directly.
 */
package com.welvoza.reserve.team_order.get_group.gateway;

import com.welvoza.reserve.team_order.get_group.gateway.dto.UserGroupDto;
import com.welvoza.reserve.team_order.get_group.interactor.GetGroupUserResponse;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpGetGroupUserGateway implements GetGroupUserGateway {

    private String API = "/base/api/v1/supplierUserGroup/getGroupsAllSupplierUserList";

    @Override
    public GetGroupUserResponse getGroupUser(String groupIds) {
        final Map<String, String> requestParams = new HashMap<>();
        // Sent as one parameter exactly as the use case joined it; two groups g1 and g2 arrive as
        // g1,g2.
        requestParams.put("groupIds", groupIds);

        final StringResponse jsonString = HttpTools.getInstance().post(API, requestParams);
        final ZysHttpResponse<List<UserGroupDto>> httpResponse = ZysApiUtil.parseResponseToList(jsonString, UserGroupDto.class);

        final GetGroupUserResponse response = new GetGroupUserResponse();
        response.success = httpResponse.success;
        if (response.success) {
            // On success the map is always created, even when the data is null or empty, so the
            // use case can call get on it without a null check.
            response.userGroupMap = new HashMap<>();
            if (httpResponse.data != null) {
                if (httpResponse.data.size() > 0) {
                    for (UserGroupDto dto : httpResponse.data) {
                        // If a groupId repeats, only the last entry is kept, because put replaces
                        // the earlier one.
                        response.userGroupMap.put(dto.groupId, dto);
                    }
                }
            }
        } else {
            response.errorMessage = httpResponse.errorMessage;
        }

        return response;
    }

}
