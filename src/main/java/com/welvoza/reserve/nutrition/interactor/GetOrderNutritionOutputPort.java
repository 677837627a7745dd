/*
 * Callbacks for a nutrition request: one when it starts, then either success with data or failure.
 */
package com.welvoza.reserve.nutrition.interactor;

import com.welvoza.reserve.nutrition.entity.OrderNutritionEntity;

public interface GetOrderNutritionOutputPort {
    void startGetOrderNutrition();
    void getOrderNutritionSuccess(OrderNutritionEntity orderNutrition);
    void getOrderNutritionFailed(String errorMessage);
}
