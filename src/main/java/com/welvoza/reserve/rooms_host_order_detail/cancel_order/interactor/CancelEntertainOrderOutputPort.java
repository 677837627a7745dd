/*
 * Callbacks the cancel use case reports through: startRequesting first, then succeed or failed.
 */
package com.welvoza.reserve.rooms_host_order_detail.cancel_order.interactor;

public interface CancelEntertainOrderOutputPort {
    void startRequesting();
    void succeed();
    void failed(String errorMessage);
}
