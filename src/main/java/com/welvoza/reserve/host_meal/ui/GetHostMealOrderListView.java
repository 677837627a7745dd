/*
 * Display operations the order-list presenter drives: loading state, errors, and replacing or
 * appending a page of orders.
 */
package com.welvoza.reserve.host_meal.ui;

import com.welvoza.reserve.host_meal.entity.HostMealOrder;

import java.util.List;

public interface GetHostMealOrderListView {

    void showLoading(String message);

    void hideLoading();

    void showErrorMessage(String errorMessage);

    void showRoomsOrderList(List<HostMealOrder> orderList);

    /**
     * Adds to the rows already shown instead of replacing them.
     */
    void appendRoomsOrderList(List<HostMealOrder> orderList);

}
