/*
 * Fetches one page of host-meal orders filtered by order type for GetHostMealOrderListUseCase;
 * HttpHostMealOrderListGateway implements it over HTTP.
 */
package com.welvoza.reserve.host_meal.gateway;

import com.welvoza.reserve.host_meal.HostMealOrderType;
import com.welvoza.reserve.host_meal.interactor.GetHostMealOrderListResponse;

public interface HostMealOrderListGateway {
    GetHostMealOrderListResponse getRoomsOrderList(HostMealOrderType hostMealOrderType, int page, int itemPerPage);
}
