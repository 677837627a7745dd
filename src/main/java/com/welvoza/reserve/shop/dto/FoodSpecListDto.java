/*
 * One spec of a food: ids, weight, price, name, available counts and per-spec nutrition values.
 * The nutrition fields match those in FoodItemsDto.
 */
package com.welvoza.reserve.shop.dto;

import java.math.BigDecimal;

public class FoodSpecListDto {
    /**
     * Ids here are int, while FoodItemsDto holds foodId and specId as Long.
     */
    public int foodId;

    public int specId;

    public BigDecimal foodNutritionCalories;

    public int weight;

    /**
     * A double, so availability can be fractional, as can foodAvailableNum.
     */
    public double persionalAvailableNum;

    /**
     * Declared as Object, so it can hold a value of any type, and callers must check that type
     * before using it.
     */
    public Object disable;

    public int specPrice;

    public String specName;

    public BigDecimal foodNutritionProtein;// 蛋白质

    public BigDecimal foodNutritionFat;// 脂肪

    public BigDecimal foodNutritionCarbon;// 碳水化合物

    public BigDecimal foodNutritionFiber;// 纤维素

    public BigDecimal foodNutritionVitaminA;// 维生素A

    public BigDecimal foodNutritionVitaminC;// 维生素C

    public BigDecimal foodNutritionVitaminE;// 维生素E

    public BigDecimal foodNutritionCarotene;// 胡萝卜素

    public BigDecimal foodNutritionThiamine;// 维生素B1

    public BigDecimal foodNutritionRiboflavin;// 维生素B2

    public BigDecimal foodNutritionNiacin;// 维生素B3

    public BigDecimal foodNutritionCholesterol;// 胆固醇

    public BigDecimal foodNutritionCalcium;// 钙

    public BigDecimal foodNutritionSodium;// 钠

    public BigDecimal foodNutritionPhosphorus;// 磷

    public BigDecimal foodNutritionPotassium;// 钾

    public BigDecimal foodNutritionMagnesium;// 镁

    public BigDecimal foodNutritionIron;// 铁

    public BigDecimal foodNutritionZinc;// 锌

    public BigDecimal foodNutritionSelenium;// 硒

    public BigDecimal foodNutritionCopper;// 铜

    public BigDecimal foodNutritionManganese;// 锰

    public double foodAvailableNum;// 菜品可预订型号份数

}
