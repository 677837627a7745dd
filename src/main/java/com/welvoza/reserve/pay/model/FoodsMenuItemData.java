/*
 * Groups one menu section: its title, its foods (an empty list by default) and a selector flag.
 */
package com.welvoza.reserve.pay.model;

import com.welvoza.reserve.shop.entity.ZysFoodVoListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单菜单表item数据
 */
public class FoodsMenuItemData {
    public String mItemName;
    public List<ZysFoodVoListEntity> mFoodsList = new ArrayList<>();
    public boolean hasSelector;
}
