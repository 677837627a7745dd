/*
 * Screen-side contract the dish sales presenter drives: loading on and off, then the fetched sales
 * list.
 */
package com.welvoza.reserve.get_sales.get_dish_month.ui;

import com.welvoza.reserve.get_sales.get_dish_month.gateway.dto.DishMonthSalesDto;

import java.util.List;

public interface GetDishMonthSalesView {
    void showLoading(String message);

    void hideLoading();

    void showErrorMessage(String errorMessage);

    void getDishMonthSalesSucceed(List<DishMonthSalesDto> dishMonthSales);
}
