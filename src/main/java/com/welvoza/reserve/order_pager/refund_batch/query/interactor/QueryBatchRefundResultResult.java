/*
 * One query outcome; result is set only for Finished, message only for Waiting.
 */
package com.welvoza.reserve.order_pager.refund_batch.query.interactor;

import com.welvoza.reserve.order_pager.refund_batch.query.gateway.dto.QueryBatchRefundResultDto;

public class QueryBatchRefundResultResult {
    public QueryBatchRefundResultDto result;
    public QueryBatchRefundResultStatus waitStatus;
    public String message;
}
