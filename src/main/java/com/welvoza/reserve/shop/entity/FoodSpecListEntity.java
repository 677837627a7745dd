/*
 * Holds one spec entry of a dish: its price, stock, per-person limit, the count chosen in num, and
 * 23 nutrition values. FoodsResponse fills it from the server DTO. ZysFoodVoListEntity keeps a
 * list of these entries, sums their num in getNum and clones them through copyEntity when a cart
 * is copied. ConvertToNutritionList turns the nutrition values into display rows scaled by an
 * order quantity, building each row with createEntity.
 */
package com.welvoza.reserve.shop.entity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FoodSpecListEntity {

    public int specId;
    public int foodId;
    public String specName;
    public int specPrice;
    public int weight;
    public Object disable;
    /**
     * Starts at 0 and FoodsResponse does not set it, so a freshly loaded spec counts nothing until
     * the caller raises it. ZysFoodVoListEntity.getNum adds these values across a dish's specs.
     */
    public double num = 0;//销售数量
    public double foodAvailableNum;//库存
    /**
     * The default of 99 only holds for entities built directly; FoodsResponse overwrites it from
     * the DTO and turns a negative value into 0.
     */
    public double persionalAvailableNum=99;//下单限制


    // 营养字段
    public BigDecimal foodNutritionCalories; // 热量
    public BigDecimal foodNutritionProtein; // 蛋白质
    public BigDecimal foodNutritionFat; // 脂肪
    public BigDecimal foodNutritionCarbon; // 碳水化合物
    public BigDecimal foodNutritionFiber; // 纤维素
    public BigDecimal foodNutritionVitaminA; // 维生素A
    public BigDecimal foodNutritionVitaminC; // 维生素C
    public BigDecimal foodNutritionVitaminE; // 维生素E
    public BigDecimal foodNutritionCarotene; // 胡萝卜素
    public BigDecimal foodNutritionThiamine; // 维生素B1
    public BigDecimal foodNutritionRiboflavin; // 维生素B2
    public BigDecimal foodNutritionNiacin; // 维生素B3
    public BigDecimal foodNutritionCholesterol; // 胆固醇
    public BigDecimal foodNutritionCalcium; // 钙
    public BigDecimal foodNutritionSodium; // 钠
    public BigDecimal foodNutritionPhosphorus; // 磷
    public BigDecimal foodNutritionPotassium; // 钾
    public BigDecimal foodNutritionMagnesium; // 镁
    public BigDecimal foodNutritionIron; // 铁
    public BigDecimal foodNutritionZinc; // 锌
    public BigDecimal foodNutritionSelenium; // 硒
    public BigDecimal foodNutritionCopper; // 铜
    public BigDecimal foodNutritionManganese; // 锰

    /**
     * Copies each field one by one, so the clone's num can change without touching this spec. The
     * BigDecimal values are shared, which does not matter because BigDecimal is immutable; disable
     * is an Object and is shared by reference too.
     */
    public FoodSpecListEntity copyEntity() {
        FoodSpecListEntity entity = new FoodSpecListEntity();
        entity.specId = this.specId;
        entity.foodId = this.foodId;
        entity.specName = this.specName;
        entity.specPrice = this.specPrice;

        entity.weight = this.weight;
        entity.disable = this.disable;
        entity.num = this.num;
        entity.foodAvailableNum = this.foodAvailableNum;
        entity.persionalAvailableNum = this.persionalAvailableNum;


        entity.foodNutritionCalories = this.foodNutritionCalories;
        entity.foodNutritionProtein = this.foodNutritionProtein;
        entity.foodNutritionFat = this.foodNutritionFat;
        entity.foodNutritionCarbon = this.foodNutritionCarbon;
        entity.foodNutritionFiber = this.foodNutritionFiber;
        entity.foodNutritionVitaminA = this.foodNutritionVitaminA;
        entity.foodNutritionVitaminC = this.foodNutritionVitaminC;
        entity.foodNutritionVitaminE = this.foodNutritionVitaminE;
        entity.foodNutritionCarotene = this.foodNutritionCarotene;
        entity.foodNutritionThiamine = this.foodNutritionThiamine;
        entity.foodNutritionRiboflavin = this.foodNutritionRiboflavin;
        entity.foodNutritionNiacin = this.foodNutritionNiacin;
        entity.foodNutritionCholesterol = this.foodNutritionCholesterol;
        entity.foodNutritionCalcium = this.foodNutritionCalcium;
        entity.foodNutritionSodium = this.foodNutritionSodium;
        entity.foodNutritionPhosphorus = this.foodNutritionPhosphorus;
        entity.foodNutritionPotassium = this.foodNutritionPotassium;
        entity.foodNutritionMagnesium = this.foodNutritionMagnesium;
        entity.foodNutritionIron = this.foodNutritionIron;
        entity.foodNutritionZinc = this.foodNutritionZinc;
        entity.foodNutritionSelenium = this.foodNutritionSelenium;
        entity.foodNutritionCopper = this.foodNutritionCopper;
        entity.foodNutritionManganese = this.foodNutritionManganese;

        return entity;
    }

    /**
     * 单项实体转为营养详情列表
     * @param num 点餐数量
     */
    public List<FoodNutritionEntity> ConvertToNutritionList(double num) {
        // Always returns 23 rows in a fixed order, one per nutrition field, even when fields are
        // null. The order is energy and macronutrients, then vitamins and cholesterol, then
        // minerals, so a row's position always maps to the same nutrient.
        List<FoodNutritionEntity> list = new ArrayList<>();
        list.add(createEntity("热量", foodNutritionCalories, num));
        list.add(createEntity("蛋白质", foodNutritionProtein, num));
        list.add(createEntity("脂肪", foodNutritionFat, num));
        list.add(createEntity("碳水化合物", foodNutritionCarbon, num));
        list.add(createEntity("纤维素", foodNutritionFiber, num));

        list.add(createEntity("维生素A", foodNutritionVitaminA, num));
        list.add(createEntity("维生素C", foodNutritionVitaminC, num));
        list.add(createEntity("维生素E", foodNutritionVitaminE, num));
        list.add(createEntity("胡萝卜素", foodNutritionCarotene, num));
        list.add(createEntity("维生素B1", foodNutritionThiamine, num));
        list.add(createEntity("维生素B2", foodNutritionRiboflavin, num));
        list.add(createEntity("维生素B3", foodNutritionNiacin, num));
        list.add(createEntity("胆固醇", foodNutritionCholesterol, num));

        list.add(createEntity("钙", foodNutritionCalcium, num));
        list.add(createEntity("钠", foodNutritionSodium, num));
        list.add(createEntity("磷", foodNutritionPhosphorus, num));
        list.add(createEntity("钾", foodNutritionPotassium, num));
        list.add(createEntity("镁", foodNutritionMagnesium, num));
        list.add(createEntity("铁", foodNutritionIron, num));
        list.add(createEntity("锌", foodNutritionZinc, num));
        list.add(createEntity("硒", foodNutritionSelenium, num));
        list.add(createEntity("铜", foodNutritionCopper, num));
        list.add(createEntity("锰", foodNutritionManganese, num));
        return list;
    }

    /**
     * A null value becomes 0, not a skipped entry, so the list length never changes. A fractional
     * num goes through BigDecimal.valueOf (its shortest decimal string), so 0.1 multiplies as
     * exactly 0.1. A whole num keeps new BigDecimal and scale 0, so 520 with 1.0 stays 520.
     */
    private FoodNutritionEntity createEntity(String name, BigDecimal foodNutritionValue, double num) {
        FoodNutritionEntity entity = new FoodNutritionEntity();
        entity.nutritionName = name;
        // The null check has to come before multiply, since calling multiply on a null value would
        // throw a NullPointerException.
        if (foodNutritionValue == null) {
            // new BigDecimal(0) has scale 0, so a missing nutrient comes out as a plain 0 rather
            // than a scaled zero such as 0.00.
            entity.nutritionContent = new BigDecimal(0);
        } else {
            // BigDecimal.multiply never rounds and gives a result whose scale is the sum of both
            // operands' scales, so the product is exact but may carry more decimal places than the
            // stored value.
            entity.nutritionContent = foodNutritionValue.multiply(FoodNutritionEntity.quantity(num));
        }
        // The quantity is kept on every row, including rows whose content was forced to 0 by a
        // null value.
        entity.foodNum = num;
        return entity;
    }
}
