/*
 * Per-order refund detail: the batch summary fields plus the order id.
 */
package com.welvoza.reserve.order_pager.refund_batch.query.gateway.dto;

public class BatchRefundResult {
    public String isCard;
    public long refundTime;
    public String refundReasion;
    public long createTime;
    public String orderId;
    public int refundTotalAmount;
}
