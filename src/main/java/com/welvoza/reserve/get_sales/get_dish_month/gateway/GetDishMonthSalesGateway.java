/*
 * Contract through which the dish sales use case fetches food sales statistics for given food ids.
 */
package com.welvoza.reserve.get_sales.get_dish_month.gateway;

import com.welvoza.reserve.get_sales.get_dish_month.interactor.GetDishMonthSalesResponse;

public interface GetDishMonthSalesGateway {
    GetDishMonthSalesResponse getDishMonthSales(String shopId, String foodIds);
}
