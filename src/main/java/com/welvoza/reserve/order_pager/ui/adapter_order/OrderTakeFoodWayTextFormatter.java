package com.welvoza.reserve.order_pager.ui.adapter_order;

/**
 * 取餐方式名称: 1 堂食, 2 自提, 3 外卖, 4 餐柜; any other code gives an empty label.
 */
public class OrderTakeFoodWayTextFormatter {
    public String format(int orderType) {
        switch (orderType) {
            case 1:
                return "堂食";
            case 2:
                return "自提";
            case 3:
                return "外卖";
            case 4:
                return "餐柜";
            default:
                return "";
        }
    }
}
