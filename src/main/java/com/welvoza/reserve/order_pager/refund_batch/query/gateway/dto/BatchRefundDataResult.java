/*
 * Per-order entry; the result screen keeps only entries whose suc is false.
 */
package com.welvoza.reserve.order_pager.refund_batch.query.gateway.dto;

public class BatchRefundDataResult {
    public BatchRefundResult data;
    public String msg;
    public boolean suc;
}
