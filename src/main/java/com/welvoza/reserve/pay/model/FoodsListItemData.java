/*
 * Holds a food identifier as a plain mutable string with a getter and setter.
 */
package com.welvoza.reserve.pay.model;

public class FoodsListItemData {

    String foodId;

    public String getFoodId() {
        return foodId;
    }

    public void setFoodId(String foodId) {
        this.foodId = foodId;
    }
}
