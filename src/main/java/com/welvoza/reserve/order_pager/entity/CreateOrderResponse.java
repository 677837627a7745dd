/*
 * Wraps an order-creation result with an overall success flag and error text.
 */
package com.welvoza.reserve.order_pager.entity;

public class CreateOrderResponse {
    public boolean success;
    public String errorMsg;
    /**
     * Created eagerly, so reading entity never yields null unless a caller assigns null.
     */
    public CreateOrderEntity entity = new CreateOrderEntity();
}
