/*
 * Callbacks for the month sales use case, posted through its response executor.
 */
package com.welvoza.reserve.get_sales.get_month.interactor;

public interface GetMonthSalesOutputPort {
    void startRequesting();

    void succeed(double monthSales);

    void failed(String errorMessage);
}
