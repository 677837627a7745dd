/*
 * Declares callbacks for a refund request: started, succeeded with the refund entity, or failed
 * with a message.
 */
package com.welvoza.reserve.order_pager.gateway;

import com.welvoza.reserve.order_pager.entity.RefundInfoEntity;

public interface RefundCreateOutputPort {
    void startRequest();

    void refundRequestSuccess(RefundInfoEntity refundInfoEntity);

    void refundRequestFailed(String message);
}
