/*
 * Batch order summary whose orderId, shopId, expireTime and amounts feed the result piece's totals
 * and pay button.
 */
package com.welvoza.reserve.batch_buffet.query_result.gateway.dto;

public class BuffetOrderEntireResult {
    public boolean success;
    public String orderId;
    public String shopId;
    public long expireTime;
    public int orderDiscountAmount;
    public int totalAmount;
    public int totalPayAmount;
    public long currentTime;
}
