/*
 * Outcome the gateway returns; authCode is read only when success is true, errorMessage otherwise.
 */
package com.welvoza.reserve.order_pager.refund_batch.interactor;

public class BatchRefundResponse {
    public String errorMessage;
    public boolean success;
    public String authCode;
}
