package com.welvoza.reserve.order_pager.gateway;

import com.welvoza.reserve.order_pager.entity.RefundInfoEntity;

public interface RefundCreateGateway {
    /**
     * Submits a refund. RefundCreateUseCase treats a null result as failure.
     */
    RefundInfoEntity toRefundRequest(String refundAmount,String reason,String other,String orderId, String states);
}
