/*
 * Contract for loading one order's nutrition data for a given user.
 */
package com.welvoza.reserve.nutrition.gateway;

import com.welvoza.reserve.nutrition.entity.OrderNutritionEntity;

public interface GetOrderNutritionGateway {
    OrderNutritionEntity getOrderNutrition(String userId, String orderId);
}
