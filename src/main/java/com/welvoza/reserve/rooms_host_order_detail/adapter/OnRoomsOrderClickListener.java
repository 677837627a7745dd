/*
 * Callback that hands one selected EntertainOrder to its handler.
 */
package com.welvoza.reserve.rooms_host_order_detail.adapter;

import com.welvoza.reserve.rooms_host_order_detail.entity.EntertainOrder;

public interface OnRoomsOrderClickListener {
    void onOrderClick(EntertainOrder entertainOrder);
}
