/*
 * Pairs one order's data with its success flag and message.
 */
package com.welvoza.reserve.batch_buffet.query_result.gateway.dto;

public class BuffetOrderResult {
    public boolean suc;
    public String msg;
    public BuffetOrderInfo data;
}
