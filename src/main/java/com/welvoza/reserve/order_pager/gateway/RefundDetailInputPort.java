/*
 * Declares the entry point that requests a refund's details by id.
 */
package com.welvoza.reserve.order_pager.gateway;

public interface RefundDetailInputPort {
    void toRefundDetail(String refundId);
}
