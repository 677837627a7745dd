/*
 * Result of one cancel call: a success flag, otherwise an error message.
 */
package com.welvoza.reserve.rooms_host_order_detail.cancel_order.interactor;

public class CancelEntertainOrderResponse {
    public boolean success;
    public String errorMessage;
}
