/*
 * Declares the single operation that cancels one entertain order by its id and returns the
 * outcome.
 */
package com.welvoza.reserve.rooms_host_order_detail.cancel_order.gateway;

import com.welvoza.reserve.rooms_host_order_detail.cancel_order.interactor.CancelEntertainOrderResponse;

public interface CancelEntertainOrderGateway {
    CancelEntertainOrderResponse canelEntertainOrder(String entertainOrderId);
}
