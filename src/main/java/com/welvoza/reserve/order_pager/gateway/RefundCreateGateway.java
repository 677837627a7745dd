/*
 * Declares a refund creation call for an order, returning the resulting refund entity.
 */
package com.welvoza.reserve.order_pager.gateway;

import com.welvoza.reserve.order_pager.entity.RefundInfoEntity;

public interface RefundCreateGateway {
    RefundInfoEntity toRefundRequest(String orderId,String refundTotalAmount,String refundReason,String shopId, String shopName);
}
