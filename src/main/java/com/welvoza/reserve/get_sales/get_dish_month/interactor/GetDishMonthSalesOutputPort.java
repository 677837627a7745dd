/*
 * Callbacks the dish sales use case posts through its response executor: startRequesting first,
 * then succeed or failed.
 */
package com.welvoza.reserve.get_sales.get_dish_month.interactor;

import com.welvoza.reserve.get_sales.get_dish_month.gateway.dto.DishMonthSalesDto;

import java.util.List;

public interface GetDishMonthSalesOutputPort {
    void startRequesting();

    void succeed(List<DishMonthSalesDto> dishMonthSales);

    void failed(String errorMessage);
}
