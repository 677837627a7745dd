package com.welvoza.reserve.shop.entity;

/**
 * Entity twin of FoodSetRuleDto. maxCount matters only while limitEnable is true.
 */
public class FoodSetRuleEntity {
    public Long foodId;   //菜品id
    public String foodName;   //菜品名称
    public Long typeId;   //菜品分类id
    public String typeName;   //菜品分类名称

    // 是否启用了菜品规则
    public boolean limitEnable;
    // 最大点餐数量
    public int maxCount;
}
