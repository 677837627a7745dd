/*
 * Plain result carrier from gateway to use case; the HTTP gateway fills dishMonthSales only when
 * success is true, otherwise errorMessage.
 */
package com.welvoza.reserve.get_sales.get_dish_month.interactor;

import com.welvoza.reserve.get_sales.get_dish_month.gateway.dto.DishMonthSalesDto;

import java.util.List;

public class GetDishMonthSalesResponse {
    public boolean success;
    public String errorMessage;
    public List<DishMonthSalesDto> dishMonthSales;
}
