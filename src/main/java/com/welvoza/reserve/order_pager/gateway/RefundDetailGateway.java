/*
 * Declares a lookup of one refund's details by refund id.
 */
package com.welvoza.reserve.order_pager.gateway;

import com.welvoza.reserve.order_pager.entity.RefundInfoEntity;

public interface RefundDetailGateway {
    RefundInfoEntity toRefundDetailRequest(String refundId);
}
