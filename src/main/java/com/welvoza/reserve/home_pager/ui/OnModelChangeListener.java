/*
 * Listener notified when messages, rooms or host meals become available.
 */
package com.welvoza.reserve.home_pager.ui;

public interface OnModelChangeListener {
    void onMessageAvailable();

    void onRoomsAvailable();

    void onHostMealAvailable();
}
