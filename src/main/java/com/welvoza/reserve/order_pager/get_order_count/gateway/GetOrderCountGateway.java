/*
 * Declares the blocking source of the two order counts that GetOrderCountUseCase runs off the
 * caller's thread.
 */
package com.welvoza.reserve.order_pager.get_order_count.gateway;

import com.welvoza.reserve.order_pager.get_order_count.interactor.GetOrderCountResponse;

public interface GetOrderCountGateway {
    GetOrderCountResponse getOrderCount();
}
