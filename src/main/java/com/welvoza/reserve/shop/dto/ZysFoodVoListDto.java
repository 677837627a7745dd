/*
 * One food as listed by a shop, with pricing, availability, spec and set data, and many flags. Per
 * their comments, halfEnable and inSetEnable use 1 for enabled and 2 for disabled, while
 * shopRecommend and foodStatus are booleans. Fields marked emptyIsOk may be left empty.
 */
package com.welvoza.reserve.shop.dto;

import java.util.ArrayList;
import java.util.List;

public class ZysFoodVoListDto {
    /**
     * 菜品说明
     * emptyIsOk
     */
    public String foodRemark;
    /**
     * 是否启用半份定制(1为启用,2为禁用)
     */
    public int halfEnable;
    /**
     * 套餐列表
     * emptyIsOk
     */
    public List<FoodItemsDto> items = new ArrayList<>();
    /**
     * 菜品类型名称
     * emptyIsOk
     */
    public String foodTypeName;
    /**
     * 菜品分类ID
     */
    public int foodTypeId;

    /**
     *菜品型号
     * emptyIsOk
     */
    public List<FoodSpecListDto> specList = new ArrayList<>();
    /**
     * 是否在套餐模式下启用了该商品(1为启用,2为禁用)
     */
    public int inSetEnable;
    /**
     * 用户当天可预订数量
     */
    public double persionalAvailableNum;
    /**
     * 菜品目录
     * emptyIsOk
     */
    public String directory;
    public String foodName;
    /**
     * 菜品编号
     * emptyIsOk
     */
    public String foodCode;
    /**
     * 图片url
     * emptyIsOk
     */
    public String picUrl;
    /**
     * 菜品缩写
     * emptyIsOk
     */
    public String foodShortName;
    /**
     * 是否已预约
     */
    public int isReserved;
    /**
     * Declared as Object, like ruleList, so it can hold any type, and a reader must check that
     * type first.
     */
    public Object disable;
    /**
     * 餐馆id
     */
    public int shopId;
    /**
     * 菜品售价(单位:人民币分)
     */
    public int foodPrice;
    /**
     * 单位,斤/份
     * emptyIsOk
     */
    public String foodUnit;
    /**
     * 供应商id(0或null为中央库菜品,否则为私有库菜品)
     */
    public int supplierId;
    /**
     * 菜品类型
     */
    public int foodType;
    /**
     * 菜品id
     */
    public int foodId;

    public Object ruleList;

    /**
     * An int, like foodPrice.
     */
    public int originalPrice;
    /**
     * 菜品排序
     */
    public int foodSort;
    /**
     * Starts as an empty list, as items and specList do, so it can be iterated without a null
     * check unless null is assigned later.
     */
    public List<FoodSetRuleDto> foodSetRuleVoList = new ArrayList<>();
    public int foodSpecEnable;
    public boolean shopRecommend;
    public boolean foodStatus;
    /**
     * 是否在列表中显示预订按钮
     */
    public int isPerReserved;
    /**
     * 在套餐模式下可预订数量(和菜品规格无关)
     */
    public double foodAvailableNum;

}
