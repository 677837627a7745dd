/*
 * Names the two order lists the payment screen can switch between, each carrying a display label.
 */
package com.welvoza.reserve.arrears_order.payment;

public enum PaymentOrderType {
    PayRecord("还款记录"),
    OfflineRecord("离线订单");


    private String content;

    private PaymentOrderType(String content){
        this.content = content;
    }
    public String getContent() {
        return content;
    }

}
