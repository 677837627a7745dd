/*
 * Pairs a set item with a row type and an index, all set once in the constructor.
 */
package com.welvoza.reserve.shop.entity;

// 套餐分类列表内容项
public class PackageRecyclerViewEntity {

    public int type; // 1-单项简介，2-规格套餐
    public FoodItemsEntity item;

    public int index;

    public PackageRecyclerViewEntity(int type, FoodItemsEntity item, int index) {
        this.type = type;
        this.item = item;
        this.index = index;
    }
}
