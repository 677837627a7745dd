/*
 * Declares the entry point that starts a refund request for an order.
 */
package com.welvoza.reserve.order_pager.gateway;

public interface RefundCreateInputPort {
    void toRefundCreate(String orderId,String refundTotalAmount,String refundReason,String shopId,String shopName);
}
