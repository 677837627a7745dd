/*
 * Declares a paged order-list fetch by order type, page number and page size that returns the raw
 * response, plus a cancel operation.
 */
package com.welvoza.reserve.order_pager.gateway;

import com.welvoza.reserve.order_pager.adapter.OrderType;
import com.welvoza.reserve.order_pager.dto.OrderListBean;
import com.melvenex.canteen.http.zys.ZysHttpResponse;

public interface OrderListRecordGateway {
    ZysHttpResponse<OrderListBean> toGetOrderList(OrderType orderType, int currentPage, int itemPerPage);
    void cancel();
}
