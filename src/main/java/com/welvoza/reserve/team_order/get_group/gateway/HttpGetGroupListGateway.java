/*
 * Fetches the group list with a POST that carries no parameters and copies the parsed result into
 * a GetGroupListResponse.
 */
package com.welvoza.reserve.team_order.get_group.gateway;

import com.welvoza.reserve.team_order.get_group.gateway.dto.GroupDto;
import com.welvoza.reserve.team_order.get_group.interactor.GetGroupListResponse;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpGetGroupListGateway implements GetGroupListGateway {

    private String API = "/base/api/v1/terminal/supplierUserRoleRelation/getAllGroupsByUserRole";

    @Override
    public GetGroupListResponse getGroupList() {
        final Map<String, String> requestParams = new HashMap<>();

        // Returns the body directly, so this blocks the calling thread; the use case invokes it
        // from its task executor.
        final StringResponse jsonString = HttpTools.getInstance().post(API, requestParams);
        final ZysHttpResponse<List<GroupDto>> httpResponse = ZysApiUtil.parseResponseToList(jsonString, GroupDto.class);

        final GetGroupListResponse response = new GetGroupListResponse();
        response.success = httpResponse.success;
        // Only one of groupList or errorMessage is filled. On success groupList may still be null
        // when the parsed data is null, and the use case tolerates that.
        if (response.success) {
            response.groupList = httpResponse.data;
        } else {
            response.errorMessage = httpResponse.errorMessage;
        }

        return response;
    }

}
