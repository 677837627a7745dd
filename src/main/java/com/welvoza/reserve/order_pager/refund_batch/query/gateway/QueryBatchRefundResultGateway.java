/*
 * Single poll for a batch refund result, plus cancellation of a request in flight.
 */
package com.welvoza.reserve.order_pager.refund_batch.query.gateway;

import com.welvoza.reserve.order_pager.refund_batch.query.interactor.QueryBatchRefundResultResult;

public interface QueryBatchRefundResultGateway {
    QueryBatchRefundResultResult query(String token);
    void cancel();
}
