/*
 * Result of one gateway fetch. roomsOrderList is set only when success is true; otherwise
 * errorMessage is set.
 */
package com.welvoza.reserve.host_meal.interactor;

import com.welvoza.reserve.host_meal.entity.HostMealOrder;

import java.util.List;

public class GetHostMealOrderListResponse {
    public List<HostMealOrder> roomsOrderList;
    public boolean success;
    public String errorMessage;
}
