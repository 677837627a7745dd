package com.welvoza.reserve.order_pager.ui.adapter_order;

import com.welvoza.reserve.R;

/**
 * 订单状态文字颜色格式化器: the colour of the status label for the codes OrderStatusTextFormatter
 * names. Unpaid and failed orders are red, orders still under way are orange, closed ones grey.
 */
public class OrderStatusTextColorFormatter {
    public int format(int orderStatus) {
        switch (orderStatus) {
            case 1://待付款
            case 10://支付失败
            case 11://扣款失败
            case 18://退款失败
                return R.color.item_order_red_button_color;
            case 2://已付款
            case 7://退款中
            case 9://撤单中
            case 12://派送中
            case 13://已放餐
            case 14://部分取餐
            case 15://待叫号
            case 16://已叫号
            case 17://退款申请
                return R.color.colorPrimary;
            default:
                return R.color.txt_color_gray;
        }
    }
}
