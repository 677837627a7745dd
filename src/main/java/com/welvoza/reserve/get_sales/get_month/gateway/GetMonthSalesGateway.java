/*
 * Contract through which the month sales use case fetches food sales statistics for one shop id.
 */
package com.welvoza.reserve.get_sales.get_month.gateway;

import com.welvoza.reserve.get_sales.get_month.interactor.GetMonthSalesResponse;

public interface GetMonthSalesGateway {
    GetMonthSalesResponse getMonthSales(String shopId);
}
