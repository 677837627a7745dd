/*
 * Callback that receives the RoomsOrder of a room order row that was tapped.
 */
package com.welvoza.reserve.rooms.adapter;

import com.welvoza.reserve.rooms.entity.RoomsOrder;

/**
 * 点击订单回调
 */
public interface OnRoomsOrderClickListener {
    void onOrderClick(RoomsOrder order);
}
