/*
 * Callbacks that the count use case posts through its response executor: startRequesting first,
 * then either succeed or failed.
 */
package com.welvoza.reserve.order_pager.get_order_count.interactor;

public interface GetOrderCountOutputPort {
    void startRequesting();

    void succeed(GetOrderCountResponse response);

    void failed(String errorMessage);
}
