/*
 * Receives the progress of a detail-list load: a start notice, then a success or failure callback
 * carrying the response.
 */
package com.welvoza.reserve.order_pager.gateway;

import com.welvoza.reserve.order_pager.entity.OrderDetailListResponse;

public interface DetailsListOutputPort {
    void startRequest();

    void getDetailsListSuccess(OrderDetailListResponse detailsListResponse);

    void getDetailsListFailed(OrderDetailListResponse detailsListResponse);
}
