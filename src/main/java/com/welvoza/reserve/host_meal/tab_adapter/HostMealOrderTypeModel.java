package com.welvoza.reserve.host_meal.tab_adapter;

import com.welvoza.reserve.host_meal.HostMealOrderType;

/**
 * A tab: its label, the drawable of the tab and the type it selects.
 */
public class HostMealOrderTypeModel {

    private String name;
    private int iconDrawable;
    private HostMealOrderType orderType;

    public HostMealOrderTypeModel(String name, int iconDrawable, HostMealOrderType orderType) {
        this.name = name;
        this.iconDrawable = iconDrawable;
        this.orderType = orderType;
    }

    public String getName() {
        return name;
    }

    public int getIconDrawable() {
        return iconDrawable;
    }

    public HostMealOrderType getOrderType() {
        return orderType;
    }
}
