package com.welvoza.reserve.team_order.order_detail.tab_adapter;

import com.welvoza.reserve.team_order.order_detail.TeamOrderType;

/**
 * A tab: its label, the background drawable of the tab and the type it selects.
 */
public class TeamOrderTypeModel {

    private String name;
    private int iconDrawable;
    private TeamOrderType orderType;

    public TeamOrderTypeModel(String name, int iconDrawable, TeamOrderType orderType) {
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

    public TeamOrderType getOrderType() {
        return orderType;
    }
}
