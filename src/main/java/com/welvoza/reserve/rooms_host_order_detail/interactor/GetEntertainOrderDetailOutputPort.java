/*
 * Callbacks that the use case posts on its response executor: startRequesting comes first, then
 * succeed or failed.
 */
package com.welvoza.reserve.rooms_host_order_detail.interactor;

import com.welvoza.reserve.rooms_host_order_detail.entity.EntertainOrder;

public interface GetEntertainOrderDetailOutputPort {
    void startRequesting();
    void succeed(EntertainOrder entertainOrder);
    void failed(String msg);
}
