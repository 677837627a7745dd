package com.welvoza.reserve.order_pager.adapter;

/**
 * A tab: its label, the drawable of the tab and the type it selects.
 */
public class OrderTypeModel {

    private String name;
    private int iconDrawable;
    private OrderType orderType;

    public OrderTypeModel(String name, int iconDrawable, OrderType orderType) {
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

    public OrderType getOrderType() {
        return orderType;
    }
}
