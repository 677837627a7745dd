/*
 * Result of one undone order fetch; orderList stays null when the request fails or returns no
 * orders.
 */
package com.welvoza.reserve.home_pager.get_undone_order.interactor;

import com.welvoza.reserve.home_pager.entity.UnDoneOrderEntity;

import java.util.List;

public class GetUndoneOrderResponse {
    public boolean success;
    public List<UnDoneOrderEntity> orderList;
    public String errorMessage;
}
