/*
 * Maps an order type to its status background drawable. Finished and Cancelled have their own, and
 * every other value, Reserved included, falls back to the reserved drawable. A null type throws
 * NullPointerException at the switch.
 */
package com.welvoza.reserve.rooms.ui;

import com.welvoza.reserve.R;
import com.welvoza.reserve.rooms.RoomsOrderType;

public class RoomsOrderStatusBackgroundFormatter {
    public int format(RoomsOrderType roomsOrderType) {
        switch (roomsOrderType) {
            case Finished:
                return R.drawable.item_rooms_order_background_status_finished;
            case Cancelled:
                return R.drawable.item_rooms_order_background_status_cancelled;
            default:
                return R.drawable.item_rooms_order_background_status_reserved;
        }
    }
}
