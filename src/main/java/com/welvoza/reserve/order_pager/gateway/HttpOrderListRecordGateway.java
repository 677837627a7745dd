/*
 * Requests one page of the signed-in user's orders, filtered by a status tab, and returns the
 * parsed reply. The OrderType is mapped to server status parameters, and the buyer id is taken
 * from the user info in AppContext when it is present. The error text of the latest call is kept
 * for getmErrorMessage, and cancel aborts a request in flight, keyed by its endpoint path.
 */
package com.welvoza.reserve.order_pager.gateway;

import android.text.TextUtils;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.order_pager.adapter.OrderType;
import com.welvoza.reserve.order_pager.dto.OrderListBean;
import com.welvoza.reserve.utils.Utils;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单列表获取。
 */

public class HttpOrderListRecordGateway implements OrderListRecordGateway {
    private String Api_Get_Order_List = "/pay/api/v1/orderinfo/listForSupplierUser";
    private String mErrorMessage;

    public String getmErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public ZysHttpResponse<OrderListBean> toGetOrderList(OrderType orderType, int currentPage, int pageSize) {


        // If the network is offline, this empty response is returned as is and no request is made.
        ZysHttpResponse<OrderListBean> mResponse = new ZysHttpResponse<>();

        //判断网络是否连接
        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            mErrorMessage = "网络已断开";
            return mResponse;
        }
        Map<String, String> map = new HashMap<>();
        // start receives currentPage unchanged and limit receives pageSize, both as decimal
        // strings.
        map.put("start", String.valueOf(currentPage));
        map.put("limit", String.valueOf(pageSize));
        // TO_EVALUATE shares allStatus 3 with COMPLETED but narrows it with comment, order and
        // refund status filters. ALL sends 0 to ask for every status.
        switch (orderType) {
            case UN_PAY:
                map.put("allStatus", "1");
                break;
            case UN_PICK:
                map.put("allStatus", "2");
                break;
            case COMPLETED:
                map.put("allStatus", "3");
                break;
            case TO_EVALUATE:
                map.put("allStatus", "3");
                map.put("commentStatus", "0");
                map.put("orderStatus", "2");
                map.put("refundStatus", "0");
                break;
            case ALL:
                map.put("allStatus", "0");
                break;
        }


        // buyerId is sent only when user info exists and its supplierUserId is non-empty;
        // otherwise the list is requested without a buyer filter.
        if (AppContext.userInfo.getUserInfo() != null && !TextUtils.isEmpty(AppContext.userInfo.getUserInfo().supplierUserId)) {
            map.put("buyerId", AppContext.userInfo.getUserInfo().supplierUserId);
        }

        StringResponse httpResponse = HttpTools.getInstance().post(Api_Get_Order_List, map);
        mResponse = ZysApiUtil.parseResponse(httpResponse, OrderListBean.class);
        // A reply that reports success but has no data still gets an error text, so callers can
        // tell an empty body apart from a usable page.
        if (mResponse.success && mResponse.data == null) {
            mErrorMessage = "返回内容为空";
        } else {
            mErrorMessage = mResponse.errorMessage;
        }
        return mResponse;
    }

    @Override
    public void cancel() {
        // The cancel call is keyed by the same path string used in the post, so it targets only
        // this list request.
        HttpTools.getInstance().cancel(Api_Get_Order_List);
    }
}
