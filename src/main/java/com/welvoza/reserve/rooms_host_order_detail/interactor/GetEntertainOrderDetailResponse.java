/*
 * Gateway result: entertainOrder is read when success is true; otherwise errorMessage goes to the
 * output port.
 */
package com.welvoza.reserve.rooms_host_order_detail.interactor;

import com.welvoza.reserve.rooms_host_order_detail.entity.EntertainOrder;

public class GetEntertainOrderDetailResponse {
    public boolean success;
    public String errorMessage;
    public EntertainOrder entertainOrder;
}
