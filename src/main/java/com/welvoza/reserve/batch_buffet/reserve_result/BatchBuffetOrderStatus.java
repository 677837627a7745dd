/*
 * Batch outcome the result piece derives from the failed and total counts.
 */
package com.welvoza.reserve.batch_buffet.reserve_result;

public enum BatchBuffetOrderStatus {
    Success,
    Partial_Success,
    Failed
}
