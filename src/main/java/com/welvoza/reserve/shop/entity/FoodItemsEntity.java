/*
 * Holds one set item, including its nutrition values, and turns those values into display rows.
 * copyEntity makes a field-by-field copy that shares the Long and BigDecimal references, which is
 * harmless because both types are immutable. ConvertToNutritionList calls createEntity once per
 * nutrient in a fixed order. Each stored value is scaled by the given quantity through
 * FoodNutritionEntity.quantity, and a missing value becomes zero.
 */
package com.welvoza.reserve.shop.entity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FoodItemsEntity {
    public int itemId;
    public Long setId;
    public String foodName;
    public Long typeId;
    public String typeName;
    public double itemCnt;
    /**
     * Starts at 0 and is separate from itemCnt. ConvertToNutritionList takes its quantity as a
     * parameter and does not read this field.
     */
    public double foodNum=0;
    public Long specId;
    public String specName;
    public String picUrl;
    public Long foodId;

    /**
     * Any nutrition field may be null; createEntity then gives that row a zero content, which
     * displays as --.
     */
    public  BigDecimal foodNutritionCalories;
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


    /**
     * Copies each field declared in the class. A field added later must be added here too, or the
     * copy will hold that field's default.
     */
    public FoodItemsEntity copyEntity(){
        FoodItemsEntity entity=new FoodItemsEntity();

        entity.itemId=itemId;
        entity.setId=setId;
        entity.foodId=foodId;
        entity.foodName=foodName;
        entity.typeId=typeId;
        entity.typeName=typeName;
        entity.specId=specId;
        entity.specName=specName;
        entity.picUrl=picUrl;
        entity.itemCnt=itemCnt;
        entity.foodNum=foodNum;
        entity.foodNutritionCalories=foodNutritionCalories;
        entity.foodNutritionProtein=foodNutritionProtein;
        entity.foodNutritionFat=foodNutritionFat;
        entity.foodNutritionCarbon=foodNutritionCarbon;
        entity.foodNutritionFiber=foodNutritionFiber;
        entity.foodNutritionVitaminA=foodNutritionVitaminA;
        entity.foodNutritionVitaminC=foodNutritionVitaminC;
        entity.foodNutritionVitaminE=foodNutritionVitaminE;
        entity.foodNutritionCarotene=foodNutritionCarotene;
        entity.foodNutritionThiamine=foodNutritionThiamine;
        entity.foodNutritionRiboflavin=foodNutritionRiboflavin;
        entity.foodNutritionNiacin=foodNutritionNiacin;
        entity.foodNutritionCholesterol=foodNutritionCholesterol;

        entity.foodNutritionCalcium=foodNutritionCalcium;
        entity.foodNutritionSodium=foodNutritionSodium;
        entity.foodNutritionPhosphorus=foodNutritionPhosphorus;
        entity.foodNutritionPotassium=foodNutritionPotassium;
        entity.foodNutritionMagnesium=foodNutritionMagnesium;
        entity.foodNutritionIron=foodNutritionIron;
        entity.foodNutritionZinc=foodNutritionZinc;
        entity.foodNutritionSelenium=foodNutritionSelenium;
        entity.foodNutritionCopper=foodNutritionCopper;
        entity.foodNutritionManganese=foodNutritionManganese;
        return entity;
    }


    /**
     * Returns 23 rows, energy first and manganese last, in the order of the calls below. Example:
     * protein 3.5 with foodNum 2 gives 3.5 times 2 = 7.0, and with foodNum 0.5 gives 1.75. Each
     * label is the string FoodNutritionEntity.getNutritionContentWithUnit tests to pick a unit, so
     * editing a label can change or drop its unit.
     */
    public List<FoodNutritionEntity> ConvertToNutritionList(double  foodNum){
        List<FoodNutritionEntity> foodNutritionList = new ArrayList<>();
        // Reused for each row; every add stores the object just created, so rows are not shared.
        FoodNutritionEntity nutritionEntity;

        nutritionEntity = createEntity("热量",foodNutritionCalories,foodNum);
        foodNutritionList.add(nutritionEntity);
        nutritionEntity = createEntity("蛋白质",foodNutritionProtein,foodNum);
        foodNutritionList.add(nutritionEntity);
        nutritionEntity = createEntity("脂肪",foodNutritionFat,foodNum);
        foodNutritionList.add(nutritionEntity);
        nutritionEntity = createEntity("碳水化合物",foodNutritionCarbon,foodNum);
        foodNutritionList.add(nutritionEntity);
        nutritionEntity = createEntity("纤维素",foodNutritionFiber,foodNum);
        foodNutritionList.add(nutritionEntity);
        // The milligram branch checks the other vitamin labels before the microgram branch checks
        // this one, and this label contains none of those strings, so it gets the microgram unit.
        nutritionEntity = createEntity("维生素A",foodNutritionVitaminA,foodNum);
        foodNutritionList.add(nutritionEntity);
        nutritionEntity = createEntity("维生素C",foodNutritionVitaminC,foodNum);
        foodNutritionList.add(nutritionEntity);
        nutritionEntity = createEntity("维生素E",foodNutritionVitaminE,foodNum);
        foodNutritionList.add(nutritionEntity);
        nutritionEntity = createEntity("胡萝卜素",foodNutritionCarotene,foodNum);
        foodNutritionList.add(nutritionEntity);
        nutritionEntity = createEntity("维生素B1",foodNutritionThiamine,foodNum);
        foodNutritionList.add(nutritionEntity);
        nutritionEntity = createEntity("维生素B2",foodNutritionRiboflavin,foodNum);
        foodNutritionList.add(nutritionEntity);
        nutritionEntity = createEntity("维生素B3",foodNutritionNiacin,foodNum);
        foodNutritionList.add(nutritionEntity);
        nutritionEntity = createEntity("胆固醇",foodNutritionCholesterol,foodNum);
        foodNutritionList.add(nutritionEntity);
        nutritionEntity = createEntity("钙",foodNutritionCalcium,foodNum);
        foodNutritionList.add(nutritionEntity);
        nutritionEntity = createEntity("钠",foodNutritionSodium,foodNum);
        foodNutritionList.add(nutritionEntity);
        nutritionEntity = createEntity("磷",foodNutritionPhosphorus,foodNum);
        foodNutritionList.add(nutritionEntity);
        nutritionEntity = createEntity("钾",foodNutritionPotassium,foodNum);
        foodNutritionList.add(nutritionEntity);
        nutritionEntity = createEntity("镁",foodNutritionMagnesium,foodNum);
        foodNutritionList.add(nutritionEntity);
        nutritionEntity = createEntity("铁",foodNutritionIron,foodNum);
        foodNutritionList.add(nutritionEntity);
        nutritionEntity = createEntity("锌",foodNutritionZinc,foodNum);
        foodNutritionList.add(nutritionEntity);
        nutritionEntity = createEntity("硒",foodNutritionSelenium,foodNum);
        foodNutritionList.add(nutritionEntity);
        nutritionEntity = createEntity("铜",foodNutritionCopper,foodNum);
        foodNutritionList.add(nutritionEntity);
        nutritionEntity = createEntity("锰",foodNutritionManganese,foodNum);
        foodNutritionList.add(nutritionEntity);
        return foodNutritionList;
    }

    /**
     * Builds one row: its label, its content scaled by foodNum, and foodNum itself.
     */
    private FoodNutritionEntity createEntity(String nutritionName,BigDecimal nutritionContent,double  foodNum){
        FoodNutritionEntity foodNutritionEntity = new FoodNutritionEntity();
        foodNutritionEntity.nutritionName=nutritionName;
        // A missing value becomes zero rather than null, so the row still appears in the list and
        // displays as --.
        if(nutritionContent==null){
            foodNutritionEntity.nutritionContent = new BigDecimal(0);
        }else {
            // A NaN or infinite foodNum throws NumberFormatException. A foodNum of 0 gives zero,
            // which displays as "--".
            foodNutritionEntity.nutritionContent=nutritionContent.multiply(FoodNutritionEntity.quantity(foodNum));
        }

        // Records the quantity the content was scaled by. A negative foodNum gives a negative
        // content, which displays with its unit rather than as --.
        foodNutritionEntity.foodNum = foodNum;
        return foodNutritionEntity;
    }
}
