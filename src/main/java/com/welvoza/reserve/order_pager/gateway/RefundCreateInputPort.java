package com.welvoza.reserve.order_pager.gateway;

public interface RefundCreateInputPort {
    /**
     * Starts a refund with the fields the gateway sends.
     */
    void toRefundCreate(String refundAmount,String reason,String other,String orderId,String state);
}
