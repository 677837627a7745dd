/*
 * Order status categories for room orders, each carrying the label shown on the status badge.
 */
package com.welvoza.reserve.rooms;

/**
 * 包厢订单的分类（已预订 已取消 已完结）
 */
public enum RoomsOrderType {
    Reserved("已预订"),
    Cancelled("已取消"),
    Finished("已完结 ");

    /**
     * Text written into the status view for every row of this category.
     */
    private String content;

    RoomsOrderType(String s) {
        this.content = s;
    }

    public String getContent() {
        return content;
    }
}
