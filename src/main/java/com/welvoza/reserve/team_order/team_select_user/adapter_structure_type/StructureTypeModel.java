package com.welvoza.reserve.team_order.team_select_user.adapter_structure_type;

import com.welvoza.reserve.team_order.team_select_user.StructureType;

/**
 * A tab: its label, the background drawable of the tab and the type it selects.
 */
public class StructureTypeModel {

    private String name;
    private int iconDrawable;
    private StructureType orderType;

    public StructureTypeModel(String name, int iconDrawable, StructureType orderType) {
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

    public StructureType getOrderType() {
        return orderType;
    }
}
