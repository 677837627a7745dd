/*
 * Batch-wide summary the result screen reads for amount, reason and request time.
 */
package com.welvoza.reserve.order_pager.refund_batch.query.gateway.dto;

public class BatchRefundEntireResult {
    public String isCard;
    public long refundTime;
    public String refundReasion;
    public long createTime;
    public int refundTotalAmount;
}
