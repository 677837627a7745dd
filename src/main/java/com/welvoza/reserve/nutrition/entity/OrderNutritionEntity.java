/*
 * Copies an order's nutrient amounts from OrderNutritionDto and expands them into a fixed, ordered
 * list of named FoodNutritionEntity rows scaled to a food quantity. The constructor takes every
 * field as it is, nulls included. ConvertToNutritionList then builds 23 rows through createEntity,
 * which turns null amounts into zero and applies the scaling.
 */
package com.welvoza.reserve.nutrition.entity;

import com.welvoza.reserve.nutrition.dto.OrderNutritionDto;
import com.welvoza.reserve.shop.entity.FoodNutritionEntity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OrderNutritionEntity {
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
    /**
     * dto must not be null. Values are copied by reference, and because BigDecimal is immutable,
     * neither object can change the shared values.
     */
    public OrderNutritionEntity(OrderNutritionDto dto) {
        this.calorie=dto.calorie;
        this.protein=dto.protein;
        this.fat=dto.fat;
        this.carbon=dto.carbon;
        this.fiber=dto.fiber;
        this.vitaminA=dto.vitaminA;
        this.vitaminC=dto.vitaminC;
        this.vitaminE=dto.vitaminE;
        this.carotene=dto.carotene;
        this.thiamine=dto.thiamine;
        this.riboflavin=dto.riboflavin;
        this.niacin=dto.niacin;
        this.cholesterol=dto.cholesterol;
        this.calcium=dto.calcium;
        this.sodium=dto.sodium;
        this.phosphorus=dto.phosphorus;
        this.potassium=dto.potassium;
        this.magnesium=dto.magnesium;
        this.iron=dto.iron;
        this.zinc=dto.zinc;
        this.selenium=dto.selenium;
        this.copper=dto.copper;
        this.manganese=dto.manganese;
    }

    /**
     * Builds a new list on each call with one row per nutrient, in the fixed order of the calls
     * below, each labelled with its Chinese name. foodNum is passed unchanged to every row and
     * used as the scaling input.
     */
    public List<FoodNutritionEntity> ConvertToNutritionList(double foodNum){
        List<FoodNutritionEntity> foodNutritionList=new ArrayList<>();
        foodNutritionList.add(createEntity("热量",calorie,foodNum));
        foodNutritionList.add(createEntity("蛋白质",protein,foodNum));
        foodNutritionList.add(createEntity("脂肪",fat,foodNum));
        foodNutritionList.add(createEntity("碳水化合物",carbon,foodNum));
        foodNutritionList.add(createEntity("纤维素",fiber,foodNum));
        foodNutritionList.add(createEntity("维生素A",vitaminA,foodNum));
        foodNutritionList.add(createEntity("维生素C",vitaminC,foodNum));
        foodNutritionList.add(createEntity("维生素E",vitaminE,foodNum));
        foodNutritionList.add(createEntity("胡萝卜素",carotene,foodNum));
        // Thiamine, riboflavin and niacin are labelled as vitamins B1, B2 and B3.
        foodNutritionList.add(createEntity("维生素B1",thiamine,foodNum));
        foodNutritionList.add(createEntity("维生素B2",riboflavin,foodNum));
        foodNutritionList.add(createEntity("维生素B3",niacin,foodNum));
        foodNutritionList.add(createEntity("胆固醇",cholesterol,foodNum));
        foodNutritionList.add(createEntity("钙",calcium,foodNum));
        foodNutritionList.add(createEntity("钠",sodium,foodNum));
        foodNutritionList.add(createEntity("磷",phosphorus,foodNum));
        foodNutritionList.add(createEntity("钾",potassium,foodNum));
        foodNutritionList.add(createEntity("镁",magnesium,foodNum));
        foodNutritionList.add(createEntity("铁",iron,foodNum));
        foodNutritionList.add(createEntity("锌",zinc,foodNum));
        foodNutritionList.add(createEntity("硒",selenium,foodNum));
        foodNutritionList.add(createEntity("铜",copper,foodNum));
        foodNutritionList.add(createEntity("锰",manganese,foodNum));
        return foodNutritionList;
    }
    /**
     * Builds one row from the label, the amount scaled through
     * FoodNutritionEntity.quantity(foodNum), and foodNum itself.
     */
    private FoodNutritionEntity createEntity(String nutritionName,BigDecimal nutritionContent,double foodNum){
        FoodNutritionEntity foodNutrition=new FoodNutritionEntity();
        foodNutrition.nutritionName=nutritionName;
        // A missing amount becomes zero without calling quantity, so a null nutrient never fails
        // and never depends on foodNum.
        if(nutritionContent==null) {
            foodNutrition.nutritionContent=new BigDecimal(0);
        }else{
            // Multiplies by the factor that quantity derives from foodNum; for example, a content
            // of 3.5 and a factor of 2 give 7.0, keeping BigDecimal precision.
            foodNutrition.nutritionContent =nutritionContent.multiply(FoodNutritionEntity.quantity(foodNum));
        }
        foodNutrition.foodNum=foodNum;
        return foodNutrition;
    }
}
