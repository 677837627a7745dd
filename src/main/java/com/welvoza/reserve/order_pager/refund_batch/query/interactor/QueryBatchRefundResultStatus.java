/*
 * The two outcomes of one result query; there is no failure value.
 */
package com.welvoza.reserve.order_pager.refund_batch.query.interactor;

public enum QueryBatchRefundResultStatus {
    Waiting, Finished
}
