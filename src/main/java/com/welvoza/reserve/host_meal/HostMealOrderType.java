/*
 * Hosted-meal order states, each paired with the Chinese label that getContent returns for
 * display.
 */
package com.welvoza.reserve.host_meal;

public enum HostMealOrderType {

    Reserved("已预订"),
    Cancelled("已取消"),
    Finished("已完结"),
    BillSigned("已签单");

    private String content;

    HostMealOrderType(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
