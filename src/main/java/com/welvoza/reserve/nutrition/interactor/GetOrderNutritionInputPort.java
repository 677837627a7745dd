/*
 * Entry point for requesting an order's nutrition for a user.
 */
package com.welvoza.reserve.nutrition.interactor;

public interface GetOrderNutritionInputPort {
    void getOrderNutrition(
            String userId, String orderId);
}
