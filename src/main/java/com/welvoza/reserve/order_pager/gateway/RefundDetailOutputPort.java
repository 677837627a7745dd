/*
 * Declares callbacks for a refund detail lookup: started, loaded with the refund entity, or failed
 * with a message.
 */
package com.welvoza.reserve.order_pager.gateway;

import com.welvoza.reserve.order_pager.entity.RefundInfoEntity;

public interface RefundDetailOutputPort {
    void startRequest();

    void getRefundDetailSuccess(RefundInfoEntity refundInfoEntity);

    void getRefundDetailFailed(String message);
}
