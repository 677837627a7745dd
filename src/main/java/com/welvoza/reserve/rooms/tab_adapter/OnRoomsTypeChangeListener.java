/*
 * The tab adapter calls this with the newly selected order type.
 */
package com.welvoza.reserve.rooms.tab_adapter;

import com.welvoza.reserve.rooms.RoomsOrderType;

public interface OnRoomsTypeChangeListener {
    void onTypeChange(RoomsOrderType orderType);
}
