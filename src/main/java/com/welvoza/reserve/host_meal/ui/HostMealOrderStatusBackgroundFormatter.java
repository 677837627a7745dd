package com.welvoza.reserve.host_meal.ui;

import com.welvoza.reserve.R;

/**
 * Status badge background of a host meal order, from its entertainOrderStatus
 * (-1 cancelled, 1 reserved, 2 finished, 3 bill signed).
 */
public class HostMealOrderStatusBackgroundFormatter {
    public int format(int entertainOrderStatus) {
        switch (entertainOrderStatus) {
            case -1:
                return R.drawable.item_rooms_order_background_status_cancelled;
            case 2:
            case 3:
                return R.drawable.item_rooms_order_background_status_finished;
            default:
                return R.drawable.item_rooms_order_background_status_reserved;
        }
    }
}
