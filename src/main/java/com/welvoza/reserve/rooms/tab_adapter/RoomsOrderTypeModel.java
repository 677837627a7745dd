package com.welvoza.reserve.rooms.tab_adapter;

import com.welvoza.reserve.rooms.RoomsOrderType;

/**
 * A tab: its label, the drawable of the tab and the type it selects.
 */
public class RoomsOrderTypeModel {

    private String name;
    private int iconDrawable;
    private RoomsOrderType orderType;

    public RoomsOrderTypeModel(String name, int iconDrawable, RoomsOrderType orderType) {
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

    public RoomsOrderType getOrderType() {
        return orderType;
    }
}
