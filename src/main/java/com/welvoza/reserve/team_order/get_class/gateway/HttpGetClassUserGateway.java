/*
 * Posts the class id string to the server, parses the reply as a list of UserClassDto and indexes
 * the entries by their classId.
 */
package com.welvoza.reserve.team_order.get_class.gateway;

import com.welvoza.reserve.team_order.get_class.gateway.dto.UserClassDto;
import com.welvoza.reserve.team_order.get_class.interactor.GetClassUserResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpGetClassUserGateway implements GetClassUserGateway{
    private String API = "/base/api/v1/supplierUserGroup/getClassesAllSupplierUserList";

    @Override
    public GetClassUserResponse getClassUser(String classIds) {
        final Map<String, String> params = new HashMap<>();
        params.put("classIds", classIds);
        final ZysHttpResponse<List<UserClassDto>> response = ZysApiUtil.parseResponseToList(
                HttpTools.getInstance().post(API, params),
                UserClassDto.class
        );
        GetClassUserResponse result = new GetClassUserResponse();
        result.success = response.success;
        if (result.success) {
            // On success the map is always created, so callers get an empty map rather than null
            // when no data comes back.
            result.userClassMap = new HashMap<>();
            if (response.data != null && response.data.size() > 0) {
                for (UserClassDto userClassDto : response.data) {
                    // Entries that share a classId overwrite one another and the last one in the
                    // list wins, so two entries for class 3 leave only the second.
                    result.userClassMap.put(userClassDto.classId, userClassDto);
                }
            }
        } else {
            result.errorMessage = response.errorMessage;
        }
        return result;
    }
}
