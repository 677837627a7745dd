/*
 * Fetches one page of group-reservation order records for a creator and turns the HTTP result into
 * a GetTeamOrderRecordResponse. It checks connectivity first. It then posts the creator ID, name,
 * start and limit as string parameters to a fixed path, parses the reply into
 * TeamOrderRecordLstDto, and copies its list into the response.
 */
package com.welvoza.reserve.team_order.order_record.gateway;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.team_order.order_record.gateway.dto.TeamOrderRecordLstDto;
import com.welvoza.reserve.team_order.order_record.interactor.GetTeamOrderRecordResponse;
import com.welvoza.reserve.utils.Utils;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HttpGetTeamOrderRecordGateway implements GetTeamOrderRecordGateway {

    /**
     * The same endpoint path is passed to HttpTools.post on every call.
     */
    private  String API = "/pay/api/v1/groupReserve/orderInfo/list";

    @Override
    public GetTeamOrderRecordResponse getTeamOrderList(String createUserId, String createUserName, int start, int limit) {
        GetTeamOrderRecordResponse getTeamOrderRecordResponse = new GetTeamOrderRecordResponse();

        // When offline, no request is sent: the user sees a toast, and the response carries the
        // same message with success left false.
        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            getTeamOrderRecordResponse.errorMessage = "网络已断开";
            return getTeamOrderRecordResponse;
        }

        Map<String, String> params = new HashMap<>();
        params.put("createUserId", createUserId);
        params.put("createUserName",createUserName);
        // The use case passes a page number here, not an item offset.
        params.put("start", String.valueOf(start));
        params.put("limit", String.valueOf(limit));
        StringResponse httpResult = HttpTools.getInstance().post(API, params);
        ZysHttpResponse<TeamOrderRecordLstDto> response = ZysApiUtil.parseResponse(httpResult, TeamOrderRecordLstDto.class);
        // Success needs both the API flag and a non-null payload, so a successful reply with no
        // data is reported as a failure carrying the parser's errorMessage.
        getTeamOrderRecordResponse.success = response.success && response.data != null;
        if (getTeamOrderRecordResponse.success) {
            // On success the list is always non-null, even when the server sends no list, so
            // callers can call size() without a null check.
            getTeamOrderRecordResponse.teamOrderRecords = new ArrayList<>();
            if(response.data.list!=null){
                getTeamOrderRecordResponse.teamOrderRecords.addAll(response.data.list);
            }
        } else {
            getTeamOrderRecordResponse.errorMessage = response.errorMessage;
        }
        return getTeamOrderRecordResponse;
    }
}
