/*
 * Declares callbacks that receive order-list results: a start notice, a full list to show, a
 * further page to append, and a failed response.
 */
package com.welvoza.reserve.order_pager.gateway;

import com.welvoza.reserve.order_pager.dto.OrderListBean;
import com.melvenex.canteen.http.zys.ZysHttpResponse;

public interface OrderListOutputPort {
    void startRequest();

    void showOrderList(ZysHttpResponse<OrderListBean> orderLists);

    void appendOrderList(ZysHttpResponse<OrderListBean> orderLists);

    void getOrderListFailed(ZysHttpResponse<OrderListBean> orderRes);
}
