/*
 * Adapts the dish sales output port to the view: it shows a fixed loading message when the request
 * starts and hides it on either outcome, passing the list on only on success.
 */
package com.welvoza.reserve.get_sales.get_dish_month.ui;

import com.welvoza.reserve.get_sales.get_dish_month.gateway.dto.DishMonthSalesDto;
import com.welvoza.reserve.get_sales.get_dish_month.interactor.GetDishMonthSalesOutputPort;

import java.util.List;

public class GetDishMonthSalesPresenter implements GetDishMonthSalesOutputPort {
    private GetDishMonthSalesView view;

    public GetDishMonthSalesPresenter(GetDishMonthSalesView view) {
        this.view = view;
    }

    @Override
    public void startRequesting() {
        view.showLoading("正在获取月销量");
    }

    @Override
    public void succeed(List<DishMonthSalesDto> dishMonthSales) {
        view.hideLoading();
        view.getDishMonthSalesSucceed(dishMonthSales);
    }

    @Override
    public void failed(String errorMessage) {
        // Only the loading indicator is cleared; errorMessage does not reach the view.
        view.hideLoading();
    }
}
