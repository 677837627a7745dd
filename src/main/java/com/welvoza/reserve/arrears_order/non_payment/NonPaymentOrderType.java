/*
 * Two kinds of non-payment list, each with a display label returned by getContent.
 */
package com.welvoza.reserve.arrears_order.non_payment;

/**
 * 欠费订单类型
 */
public enum NonPaymentOrderType {
    NonPayRecord("欠费记录"),
    OfflineRecord("离线订单");
    private String content;

    NonPaymentOrderType(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
