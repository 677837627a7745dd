/*
 * Declares the single call that submits a refund for a batch of orders sharing one reason and
 * returns its outcome.
 */
package com.welvoza.reserve.order_pager.refund_batch.gateway;

import com.welvoza.reserve.order_pager.dto.OrderListBean;
import com.welvoza.reserve.order_pager.refund_batch.interactor.BatchRefundResponse;

import java.util.List;

// 退款申请
public interface BatchRefundGateway {
    BatchRefundResponse batchRefund(List<OrderListBean.ListBean> list, String reason);
}
