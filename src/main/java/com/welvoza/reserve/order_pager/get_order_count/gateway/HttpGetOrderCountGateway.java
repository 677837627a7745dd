/*
 * Gets two order counts by posting the same paged order-list request twice, once with the status
 * filter set to 1 and once with 2. Only the total that each reply reports is kept. One parameter
 * map is built and reused, and only allStatus is overwritten between the calls. Both posts run one
 * after the other on the calling thread, which is why the use case submits this to its task
 * executor.
 */
package com.welvoza.reserve.order_pager.get_order_count.gateway;

import android.text.TextUtils;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.order_pager.get_order_count.gateway.dto.OrderCountDto;
import com.welvoza.reserve.order_pager.get_order_count.interactor.GetOrderCountResponse;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpGetOrderCountGateway implements GetOrderCountGateway {
    private String API = "/pay/api/v1/orderinfo/listForSupplierUser";

    @Override
    public GetOrderCountResponse getOrderCount() {
        Map<String, String> params = new HashMap<>();
        // buyerId is added only when user info is loaded and its supplier user id is non-empty;
        // otherwise both requests go out without a buyer filter.
        if (AppContext.userInfo.getUserInfo() != null && !TextUtils.isEmpty(AppContext.userInfo.getUserInfo().supplierUserId)) {
            params.put("buyerId", AppContext.userInfo.getUserInfo().supplierUserId);
        }
        // The count is read from the reply's total, so only the first page with one row is
        // requested.
        params.put("start", "1");
        params.put("limit", "1");
        params.put("allStatus", "1");// 待付款

        StringResponse stringResponse = HttpTools.getInstance().post(API, params);
        ZysHttpResponse<OrderCountDto> response1 = ZysApiUtil.parseResponse(stringResponse, OrderCountDto.class);
        GetOrderCountResponse response = new GetOrderCountResponse();
        // A failed reply or missing data leaves unPayCount at its default of 0 and does not throw.
        if (response1.success && response1.data != null) {
            response.unPayCount = response1.data.total;
        }

        // Overwriting the key in the shared map keeps buyerId, start and limit from the first
        // request.
        params.put("allStatus", "2");// 待取货
        StringResponse stringResponse2 = HttpTools.getInstance().post(API, params);
        ZysHttpResponse<OrderCountDto> response2 = ZysApiUtil.parseResponse(stringResponse2, OrderCountDto.class);
        // As above, a failed second reply leaves unPickCount at 0 even when the first count was
        // filled.
        if (response2.success && response2.data != null) {
            response.unPickCount = response2.data.total;
        }


        return response;
    }
}
