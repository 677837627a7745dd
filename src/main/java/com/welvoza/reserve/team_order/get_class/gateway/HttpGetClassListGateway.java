/*
 * Posts to the class endpoint, parses the reply as a list of ClassDto and copies the outcome into
 * a GetClassListResponse.
 */
package com.welvoza.reserve.team_order.get_class.gateway;

import com.welvoza.reserve.team_order.get_class.gateway.dto.ClassDto;
import com.welvoza.reserve.team_order.get_class.interactor.GetClassListResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.List;

public class HttpGetClassListGateway implements GetClassListGateway{
    private String API = "/base/api/v1/terminal/supplierUserRoleRelation/getAllClassesByUserRole";

    @Override
    public GetClassListResponse getClassList() {
        // The endpoint takes no parameters, but an empty map is still posted.
        final HashMap<String, String> params = new HashMap<>();
        final ZysHttpResponse<List<ClassDto>> response = ZysApiUtil.parseResponseToList(
                HttpTools.getInstance().post(API, params),
                ClassDto.class
        );
        GetClassListResponse result = new GetClassListResponse();
        result.success = response.success;
        // Only one of classList and errorMessage is set; the other stays null.
        if (result.success) {
            result.classList = response.data;
        } else {
            result.errorMessage = response.errorMessage;
        }
        return result;
    }
}
