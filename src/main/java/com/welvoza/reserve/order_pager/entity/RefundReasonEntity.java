/*
 * Pairs a refund reason's text with a flag for whether it is currently chosen.
 */
package com.welvoza.reserve.order_pager.entity;

/**
 * 退款理由
 */
public class RefundReasonEntity {
    public String reason;
    public boolean isSelected;
}
