/*
 * Turns a numeric order status into its Chinese display label, which the order adapter shows as
 * each card's status text.
 */
package com.welvoza.reserve.order_pager.ui.adapter_order;

/**
 * 订单状态文本格式化器
 */
public class OrderStatusTextFormatter {
    /**
     * Every code from 1 to 18 has its own label. Zero, negative values and codes above 18 fall to
     * default and get the unknown-scenario label. A new status needs a case here and matching
     * cases in the adapter's time switches.
     */
    public String format(int orderStatus) {
        String statusStr = "";
        switch (orderStatus) {
            case 17:
                statusStr = "退款申请";
                break;
            case 8:
                statusStr = "已部分退款";
                break;
            case 4:
                statusStr = "未取关闭";
                break;
            case 3:
                statusStr = "已取餐";
                break;
            case 5:
                statusStr = "交易关闭";
                break;
            case 1:
                statusStr = "待付款";
                break;
            case 10:
                statusStr = "支付失败";
                break;
            case 11:
                statusStr = "扣款失败";
                break;
            case 6:
                statusStr = "已全部退款";
                break;
            case 7:
                statusStr = "退款中";
                break;
            case 18:
                statusStr = "退款失败";
                break;
            case 9:
                statusStr = "撤单中";
                break;
            case 15:
                statusStr = "待叫号";
                break;
            case 12://派送中
                statusStr = "派送中";
                break;
            case 13://已放餐
                statusStr = "已放餐";
                break;
            case 14://部分取餐
                statusStr = "部分取餐";
                break;
            case 16://已叫号
                statusStr = "已叫号";
                break;
            case 2://已付款
                statusStr = "已付款";
                break;
            default:
                statusStr = "未知场景";
                break;
        }
        return statusStr;
    }
}
