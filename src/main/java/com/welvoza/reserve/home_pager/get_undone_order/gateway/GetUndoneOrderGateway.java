/*
 * Source of the user's undone orders; the use case calls it on its task executor thread.
 */
package com.welvoza.reserve.home_pager.get_undone_order.gateway;

import com.welvoza.reserve.home_pager.get_undone_order.interactor.GetUndoneOrderResponse;

public interface GetUndoneOrderGateway {
    GetUndoneOrderResponse getUndoneOrder();
}
