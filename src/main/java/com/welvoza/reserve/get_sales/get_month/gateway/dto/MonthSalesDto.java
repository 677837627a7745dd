/*
 * Parsed body of the shop sales reply; the gateway reads only foodCount.
 */
package com.welvoza.reserve.get_sales.get_month.gateway.dto;

public class MonthSalesDto {
    public int shopId;
    public double foodCount;
}
