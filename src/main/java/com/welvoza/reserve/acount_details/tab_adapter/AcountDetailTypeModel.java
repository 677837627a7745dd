package com.welvoza.reserve.acount_details.tab_adapter;

/**
 * A tab: its label and the type it selects.
 */
public class AcountDetailTypeModel {

    private String name;
    private AcountDetailType orderType;

    public AcountDetailTypeModel(String name, AcountDetailType orderType) {
        this.name = name;
        this.orderType = orderType;
    }

    public String getName() {
        return name;
    }

    public AcountDetailType getOrderType() {
        return orderType;
    }
}
