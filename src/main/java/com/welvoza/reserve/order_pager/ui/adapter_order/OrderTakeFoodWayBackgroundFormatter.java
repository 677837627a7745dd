/*
 * Returns a drawable resource id for the tag background rather than a drawable. Codes 2, 3 and 4
 * have their own cases, so 1 reaches the eat-in resource through default, just as 0 or negative
 * codes do.
 */
package com.welvoza.reserve.order_pager.ui.adapter_order;

import com.welvoza.reserve.R;

/**
 * 取餐方式标签背景: 1 堂食, 2 自提, 3 外卖, 4 餐柜; any other code gets the 堂食 background.
 */
public class OrderTakeFoodWayBackgroundFormatter {
    public int format(int orderType) {
        switch (orderType) {
            case 2:
                return R.drawable.background_order_take_food_way_since;
            case 3:
                return R.drawable.background_order_take_food_way_takeaway;
            case 4:
                return R.drawable.background_order_take_food_way_cabinet;
            default:
                return R.drawable.background_order_take_food_way_eat_in;
        }
    }
}
