/*
 * Carries nutrient amounts for an order, one BigDecimal per nutrient, with public fields filled
 * directly. Fields left null become zero amounts when OrderNutritionEntity builds its display
 * list.
 */
package com.welvoza.reserve.nutrition.dto;

import java.math.BigDecimal;

public class OrderNutritionDto {
    public BigDecimal calorie;
    public BigDecimal protein;
    public BigDecimal fat;
    public BigDecimal carbon;
    public BigDecimal fiber;
    public BigDecimal vitaminA;
    public BigDecimal vitaminC;
    public BigDecimal vitaminE;
    public BigDecimal carotene;
    public BigDecimal thiamine;
    public BigDecimal riboflavin;
    public BigDecimal niacin;
    public BigDecimal cholesterol;
    public BigDecimal calcium;
    public BigDecimal sodium;
    public BigDecimal phosphorus;
    public BigDecimal potassium;
    public BigDecimal magnesium;
    public BigDecimal iron;
    public BigDecimal zinc;
    public BigDecimal selenium;
    public BigDecimal copper;
    public BigDecimal manganese;
}
