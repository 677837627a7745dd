/*
 * An immutable pair of a display name and the integer refund type that RefundTypeAdapter compares
 * against its current selection.
 */
package com.welvoza.reserve.mine_pager.cash_withdrawal.adapter_type;

public class RefundTypeModel {

    private String name;
    private int refundType;

    public RefundTypeModel(String name, int refundType) {
        this.name = name;
        this.refundType = refundType;
    }

    public String getName() {
        return name;
    }

    public int getRefundType() {
        return refundType;
    }
}
