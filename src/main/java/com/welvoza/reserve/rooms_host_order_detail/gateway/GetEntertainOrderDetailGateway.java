/*
 * Declares the lookup that fetches one entertain order's detail by its id.
 */
package com.welvoza.reserve.rooms_host_order_detail.gateway;

import com.welvoza.reserve.rooms_host_order_detail.interactor.GetEntertainOrderDetailResponse;

public interface GetEntertainOrderDetailGateway {
    GetEntertainOrderDetailResponse getRoomsOrderList(String entertainOrderId);
}
