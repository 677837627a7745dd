/*
 * Implements the order-list gateway by posting a parameter map to the order endpoint and turning
 * the parsed reply into a GetHostMealOrderListResponse. The order type chooses the status filter,
 * and the converter turns the reply's DTO list into entities. Failures this method detects come
 * back through errorMessage with success left false.
 */
package com.welvoza.reserve.host_meal.gateway;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.host_meal.HostMealOrderType;
import com.welvoza.reserve.host_meal.gateway.dto.HostMealOrderListDto;
import com.welvoza.reserve.host_meal.interactor.GetHostMealOrderListResponse;
import com.welvoza.reserve.utils.Utils;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpHostMealOrderListGateway implements HostMealOrderListGateway {
    private String API = "/pay/api/v1/entertainOrder/getEntertainOrderForApp";
    private HostMealOrderListDtoToEntityConverter converter=new HostMealOrderListDtoToEntityConverter();
    @Override
    public GetHostMealOrderListResponse getRoomsOrderList(HostMealOrderType hostMealOrderType, int page, int itemPerPage) {
        GetHostMealOrderListResponse response = new GetHostMealOrderListResponse();
        // With no network it shows a toast and returns early, with success false and a null order
        // list, so no request is sent.
        if (!Utils.isNetworkConnected(AppContext.context)) {
            String noNetwork = "网络已断开";
            Utils.showToast(noNetwork);
            response.errorMessage = noNetwork;
            return response;
        }
        // The order type sent is "2" for every request; only the status filter depends on
        // hostMealOrderType.
        String entertainOrderType = "2";
        String entertainOrderStatus = null;
        Map<String, String> params = new HashMap<>();
        switch (hostMealOrderType) {
            case Reserved:
                entertainOrderStatus = "1";
                break;
            case Finished:
                // Finished sends an empty single status and instead posts statuses 2 and 3 as the
                // indexed keys entertainOrderStatusList[0] and [1].
                entertainOrderStatus = "";
                params.put("entertainOrderStatusList[0]", "2");
                params.put("entertainOrderStatusList[1]", "3");
                break;
            case Cancelled:
                entertainOrderStatus = "-1";
                break;
            default:
                break;
        }

        params.put("entertainOrderType", entertainOrderType);
        params.put("entertainOrderStatus", entertainOrderStatus);
        params.put("orderSourseAll", "1");
        params.put("start", String.valueOf(page));
        params.put("limit", String.valueOf(itemPerPage));
        StringResponse json = HttpTools.getInstance().post(API, params);
        ZysHttpResponse<HostMealOrderListDto> zysResponse = ZysApiUtil.parseResponse(json, HostMealOrderListDto.class);
        // Success needs both the parsed success flag and non-null data. A null or empty data.list
        // still counts as success and becomes an empty list.
        response.success = zysResponse.success && zysResponse.data != null;
        if (response.success) {
            response.roomsOrderList = converter.convertList(zysResponse.data.list);
        } else {
            response.errorMessage = zysResponse.errorMessage;
        }
        return response;
    }
}
