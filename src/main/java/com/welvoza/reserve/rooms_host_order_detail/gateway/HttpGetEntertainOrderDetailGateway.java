/*
 * Loads one entertain order's detail over HTTP. It first checks connectivity, then posts the id to
 * the detail endpoint, has ZysApiUtil parse the reply into an EntertainOrderDto, and converts that
 * DTO into the entity carried by the response. Failures come back as an error message, not as an
 * exception.
 */
package com.welvoza.reserve.rooms_host_order_detail.gateway;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.rooms_host_order_detail.gateway.dto.EntertainOrderDto;
import com.welvoza.reserve.rooms_host_order_detail.interactor.GetEntertainOrderDetailResponse;
import com.welvoza.reserve.utils.Utils;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpGetEntertainOrderDetailGateway implements GetEntertainOrderDetailGateway {
    private String API = "/pay/api/v1/entertainOrder/detail";
    /**
     * The converter keeps no state, so one instance serves every call on this gateway.
     */
    private EntertainOrderDtoToEntityConverter converter = new EntertainOrderDtoToEntityConverter();

    @Override
    public GetEntertainOrderDetailResponse getRoomsOrderList(String entertainOrderId) {
        GetEntertainOrderDetailResponse response = new GetEntertainOrderDetailResponse();
        // When offline, the method returns before any request is made. It shows a toast, sets the
        // same fixed text as the error message, and leaves success unset.
        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            response.errorMessage = "网络已断开";
            return response;
        }
        Map<String, String> map = new HashMap<>();
        map.put("entertainOrderId",entertainOrderId);
        ZysHttpResponse httpResponse = ZysApiUtil.parseResponse(HttpTools.getInstance().post(API,map), EntertainOrderDto.class);
        // A reply flagged successful but with no data is treated as a failure. Its errorMessage,
        // which may be null, is passed on.
        response.success = httpResponse.success && httpResponse.data != null;
        if (response.success) {
            // The cast holds because parseResponse was given EntertainOrderDto.class as the target
            // type on the line above.
            EntertainOrderDto entertainOrderDto = (EntertainOrderDto) httpResponse.data;
            response.entertainOrder = converter.convert(entertainOrderDto);
        } else {
            response.errorMessage = httpResponse.errorMessage;
        }
        return response;
    }
}
