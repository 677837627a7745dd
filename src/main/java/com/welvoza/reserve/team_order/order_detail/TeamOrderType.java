/*
 * Distinguishes succeeded from failed team orders, each carrying a fixed display label.
 */
package com.welvoza.reserve.team_order.order_detail;

public enum  TeamOrderType {
    Succeed("下单成功"),
    Failed("下单失败");

    private  String content;

    TeamOrderType(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
