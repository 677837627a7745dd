/*
 * View contract the month sales presenter drives: loading state plus the fetched sales figure.
 */
package com.welvoza.reserve.get_sales.get_month.ui;

public interface GetMonthSalesView {
    void showLoading(String message);

    void hideLoading();

    void showErrorMessage(String errorMessage);

    void getMonthSalesSucceed(double monthSales);
}
