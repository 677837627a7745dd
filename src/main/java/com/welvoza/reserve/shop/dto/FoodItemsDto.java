/*
 * Data for one item inside a set: its food, type and spec ids and names, a picture url, a count
 * and nutrition values. FoodItemsEntity declares the same fields plus foodNum, and builds its
 * nutrition rows from them.
 */
package com.welvoza.reserve.shop.dto;

import java.math.BigDecimal;

public class FoodItemsDto {
    public int itemId;
    /**
     * Boxed Long, so setId, typeId, specId and foodId can be null, unlike the int itemId.
     */
    public Long setId;
    public String foodName;
    public Long typeId;
    public String typeName;
    public Long specId;
    public String specName;
    public String picUrl;
    public Long foodId;
    /**
     * A double, so an item count can be fractional.
     */
    public double itemCnt;

    /**
     * Each nutrition value may be null; FoodItemsEntity turns a null one into a zero content when
     * it builds nutrition rows.
     */
    public BigDecimal foodNutritionCalories;
    public BigDecimal foodNutritionProtein;   //蛋白质
    public BigDecimal foodNutritionFat;  //脂肪
    public BigDecimal foodNutritionCarbon;   //碳水化合物
    public BigDecimal foodNutritionFiber;   //纤维素
    public BigDecimal foodNutritionVitaminA;   //维生素A
    public BigDecimal foodNutritionVitaminC;   //维生素C
    public BigDecimal foodNutritionVitaminE;   //维生素E
    public BigDecimal foodNutritionCarotene;   //胡萝卜素
    public BigDecimal foodNutritionThiamine;   //维生素B1
    public BigDecimal foodNutritionRiboflavin;   //维生素B2
    public BigDecimal foodNutritionNiacin;   //维生素B3
    public BigDecimal foodNutritionCholesterol;   //胆固醇

    public BigDecimal foodNutritionCalcium;   //钙
    public BigDecimal foodNutritionSodium;   //钠
    public BigDecimal foodNutritionPhosphorus;   //磷
    public BigDecimal foodNutritionPotassium;   //钾
    public BigDecimal foodNutritionMagnesium;   //镁
    public BigDecimal foodNutritionIron;   //铁
    public BigDecimal foodNutritionZinc;   //锌
    public BigDecimal foodNutritionSelenium;   //硒
    public BigDecimal foodNutritionCopper;   //铜
    public BigDecimal foodNutritionManganese;   //锰
}
