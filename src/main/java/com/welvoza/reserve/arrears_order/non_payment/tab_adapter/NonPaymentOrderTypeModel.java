/*
 * Holds one tab's values, set once by the constructor and only read afterwards. Nothing checks
 * them, so a null name or type is handed as it is to whatever reads it.
 */
package com.welvoza.reserve.arrears_order.non_payment.tab_adapter;

import com.welvoza.reserve.arrears_order.non_payment.NonPaymentOrderType;

/**
 * A tab: its label, the drawable of the tab and the type it selects.
 */
public class NonPaymentOrderTypeModel {

    private String name;
    private int iconDrawable;
    private NonPaymentOrderType orderType;

    public NonPaymentOrderTypeModel(String name, int iconDrawable, NonPaymentOrderType orderType) {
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

    public NonPaymentOrderType getOrderType() {
        return orderType;
    }
}
