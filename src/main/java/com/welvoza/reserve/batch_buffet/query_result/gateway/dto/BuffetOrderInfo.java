/*
 * Carries one order of a batch: its amounts, dinner date and slot, and payment details. The result
 * piece writes a failed entry's message into errMsg before listing it.
 */
package com.welvoza.reserve.batch_buffet.query_result.gateway.dto;

public class BuffetOrderInfo {
    public boolean success;
    public String orderId;
    public int shopId;
    public String errMsg;
    public int totalAmount;
    public int totalPayAmount;
    public int serviceAmount;
    public int orderDiscountAmount;
    public String orderDetailDesc;
    public long dinnerDate;
    public String dinnerCode;
    public int dinnerTimeStart;
    public int dinnerTimeEnd;
    public String dinnerTypeName;
    public long payTime;
    public int payType;
}
