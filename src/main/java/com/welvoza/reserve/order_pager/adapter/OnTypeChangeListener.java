/*
 * Callback that OrderTypeAdapter calls with the newly chosen OrderType after a tap selects a
 * different row.
 */
package com.welvoza.reserve.order_pager.adapter;

public interface OnTypeChangeListener {
    void onTypeChange(OrderType type);
}
