/*
 * Posts a fixed paging request to the notice list endpoint, parses the reply into NoticeDtos and
 * maps it onto a GetNoticeListResponse. GetNoticeListUseCase calls it on its network executor.
 */
package com.welvoza.reserve.home_pager.get_notice_list.gateway;

import com.welvoza.reserve.home_pager.get_notice_list.dto.NoticeDtos;
import com.welvoza.reserve.home_pager.get_notice_list.interactor.GetNoticeListResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpGetNoticeListGateway implements GetNoticeListGateway {

    private final static String API = "/news/api/v1/notice/list";

    @Override
    public GetNoticeListResponse getNoticeList() {
        Map<String, String> params = new HashMap<>();
        // The paging values are fixed at start 1 and limit 100 for every call.
        params.put("start", "1");
        params.put("limit", "100");
        final ZysHttpResponse<NoticeDtos> httpResponse =
                ZysApiUtil.parseResponse(HttpTools.getInstance().getHttpTool().post(API, params), NoticeDtos.class);
        GetNoticeListResponse response = new GetNoticeListResponse();
        // A successful reply with null data yields success false while errorMessage stays null, so
        // the use case reports getNoticeFailed with a null message.
        response.success = httpResponse.success && httpResponse.data != null;
        if (httpResponse.success) {
            response.data = httpResponse.data;
        } else {
            response.errorMessage = httpResponse.errorMessage;
        }
        return response;
    }
}
