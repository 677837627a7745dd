/*
 * One entry of the parsed sales list, keyed by food id.
 */
package com.welvoza.reserve.get_sales.get_dish_month.gateway.dto;

public class DishMonthSalesDto {
    public String foodId;
    public double foodCount;
    public double goodRate;
}
