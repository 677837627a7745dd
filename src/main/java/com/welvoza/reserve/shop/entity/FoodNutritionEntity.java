/*
 * One displayable nutrition row: a label, a content amount and the quantity used to scale it.
 * quantity turns a double quantity into a BigDecimal multiplier. getNutritionContentWithUnit
 * formats the content and appends a unit chosen by substring checks on the label.
 */
package com.welvoza.reserve.shop.entity;

import android.text.TextUtils;

import java.math.BigDecimal;

public class FoodNutritionEntity {
    public String nutritionName;//营养成分名称
    public BigDecimal nutritionContent;//营养含量
    public double foodNum;

    /**
     * The quantity as a multiplier. A fractional one goes through BigDecimal.valueOf (its shortest
     * decimal string), so 0.1 multiplies as exactly 0.1. A whole one keeps new BigDecimal and scale
     * 0, so 520 with 1.0 stays 520.
     */
    public static BigDecimal quantity(double foodNum) {
        return foodNum == Math.rint(foodNum) ? new BigDecimal(foodNum) : BigDecimal.valueOf(foodNum);
    }

    /**
     * Returns -- for an empty label or a null or zero content. compareTo is used, so 0.00 also
     * counts as zero, which equals against ZERO would not catch.
     */
    public String getNutritionContentWithUnit() {
        if(TextUtils.isEmpty(nutritionName)||(nutritionContent==null||nutritionContent.compareTo(BigDecimal.ZERO)==0)){
            return "--";
        }else {
            String unit="--";
            // Branches are tried in order and the first match wins. A label that matches none
            // keeps -- as its unit, appended after the number. Example: content 7.0 with a label
            // containing 蛋白质 gives 7.0克.
            if(nutritionName.contains("热量")){
                unit = "千卡";
            }else if(nutritionName.contains("蛋白质")||nutritionName.contains("脂肪")||nutritionName.contains("碳水化合物")||nutritionName.contains("纤维素")){
                unit = "克";
            }else if(nutritionName.contains("维生素C")||nutritionName.contains("维生素E")||nutritionName.contains("维生素B1")||nutritionName.contains("维生素B2")||nutritionName.contains("维生素B3")||nutritionName.contains("胆固醇")
                    ||nutritionName.contains("钙")||nutritionName.contains("钠")||nutritionName.contains("磷")||nutritionName.contains("钾")||nutritionName.contains("镁")||
                    nutritionName.contains("铁")||nutritionName.contains("锌")||nutritionName.contains("铜")||nutritionName.contains("锰")){
                unit = "毫克";
            }else if(nutritionName.contains("维生素A")||nutritionName.contains("胡萝卜素")||nutritionName.contains("硒")){
                unit = "微克";
            }
            // BigDecimal.toString uses exponent notation for very small values; for example,
            // 0.0000001 prints as 1E-7.
            return nutritionContent.toString() + unit;

        }
    }
}
