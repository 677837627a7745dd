/*
 * One refund record: ids, refund and pay types, amounts, status, reason text, and request, refund
 * and completion times.
 */
package com.welvoza.reserve.order_pager.dto;

public class RefundInfoDto {

    public String refundId;
    public int orderPayType;
    public int refundType;
    public int refundAmount;
    public int refundTotalAmount;
    public String refundReasion;
    public int refundStatus;
    public long refundTime;
    public long refundCompleteTime;
    public long createTime;
}
