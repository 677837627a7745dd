/*
 * Holds one dish row's name and number text, which OrderDishAdapter copies into a list row.
 */
package com.welvoza.reserve.order_pager.ui.adapter_order_dish;

public class OrderDish {
    public String dishName;
    public String dishNumber;

    public OrderDish(){}
    public OrderDish(String dishName,String dishNumber){
        this.dishName = dishName;
        this.dishNumber = dishNumber;
    }
}
