/*
 * Holds only a calorie value as a BigDecimal, the type NutritionView.setData accepts.
 */
package com.welvoza.reserve.order_pager.dto;

import java.math.BigDecimal;

public class NutritionDto {

    public BigDecimal calorie;
}
