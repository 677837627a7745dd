/*
 * Forwards month sales callbacks to the view, showing a fixed loading message at start and hiding
 * it on success or failure.
 */
package com.welvoza.reserve.get_sales.get_month.ui;

import com.welvoza.reserve.get_sales.get_month.interactor.GetMonthSalesOutputPort;

public class GetMonthSalesPresenter implements GetMonthSalesOutputPort {
    private GetMonthSalesView view;

    public GetMonthSalesPresenter(GetMonthSalesView view) {
        this.view = view;
    }

    @Override
    public void startRequesting() {
        view.showLoading("正在获取食堂评分");
    }

    @Override
    public void succeed(double monthSales) {
        view.hideLoading();
        view.getMonthSalesSucceed(monthSales);
    }

    @Override
    public void failed(String errorMessage) {
        // errorMessage is dropped; the view only receives hideLoading.
        view.hideLoading();
    }
}
