/*
 * Use-case callbacks, run on responseHandler: startRequesting first, then succeed or failed,
 * unless the page was reset in between.
 */
package com.welvoza.reserve.host_meal.interactor;

import com.welvoza.reserve.host_meal.entity.HostMealOrder;

import java.util.List;

public interface GetHostMealOrderListOutputPort {
    void startRequesting();
    void succeed(List<HostMealOrder> roomsOrderList, int page);
    void failed(String errorMessage);
}
