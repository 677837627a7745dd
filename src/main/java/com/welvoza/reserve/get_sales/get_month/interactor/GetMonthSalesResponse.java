/*
 * Gateway result; monthSales stays 0.0 unless success is true.
 */
package com.welvoza.reserve.get_sales.get_month.interactor;

public class GetMonthSalesResponse {
    public boolean success;
    public String errorMessage;
    public double monthSales;
}
