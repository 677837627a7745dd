package com.welvoza.reserve.shop.dto;

/**
 * A per-food cap inside a set. maxCount matters only while limitEnable is true.
 */
public class FoodSetRuleDto {
    public Long foodId;   //菜品id
    public String foodName;   //菜品名称
    public Long typeId;   //菜品分类id
    public String typeName;   //菜品分类名称

    // 是否启用了菜品种类数量限制(true为启用,false为禁用)
    public boolean limitEnable;
    // 最大点餐数量
    public int maxCount;
}
