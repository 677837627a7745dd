/*
 * Fetches the detail of one recharge by posting its recharge id and supplier id to a fixed API
 * path, then returns only the data part of the parsed response.
 */
package com.welvoza.reserve.setting_pager.gateway;

import com.welvoza.reserve.setting_pager.dto.GetRechargeResponseDto;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取充值信息Gateway
 */

public class HttpGetRechargeInfoGateway {

    private static final String API = "/pay/api/v1/rechargeinfo/getRechargeDetail";


    public GetRechargeResponseDto getInfo(String rechargeId, String supplierId) {

        Map<String, String> parameters = new HashMap<>();
        parameters.put("rechargeId", rechargeId);
        parameters.put("supplierId", supplierId);
        StringResponse stringResponse = HttpTools.getInstance().post(API, parameters);

        ZysHttpResponse<GetRechargeResponseDto> response = ZysApiUtil.parseResponse(stringResponse,
                GetRechargeResponseDto.class);

        // Only the data field is returned, so callers of this method cannot read the response's
        // errorMessage or tell an empty result from a failed one.
        return response.data;
    }

}
