/*
 * Wraps a payment result with an overall success flag and error text.
 */
package com.welvoza.reserve.order_pager.entity;

public class PayResultResponse {
    public boolean success;
    public String errorMsg;
    /**
     * Created eagerly, so entity is non-null unless reassigned.
     */
    public PayResultEntity entity = new PayResultEntity();
}
