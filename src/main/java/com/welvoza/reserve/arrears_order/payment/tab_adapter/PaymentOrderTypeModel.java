package com.welvoza.reserve.arrears_order.payment.tab_adapter;

import com.welvoza.reserve.arrears_order.payment.PaymentOrderType;

/**
 * A tab: its label, the drawable of the tab and the type it selects.
 */
public class PaymentOrderTypeModel {

    private String name;
    private int iconDrawable;
    private PaymentOrderType orderType;

    public PaymentOrderTypeModel(String name, int iconDrawable, PaymentOrderType orderType) {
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

    public PaymentOrderType getOrderType() {
        return orderType;
    }
}
