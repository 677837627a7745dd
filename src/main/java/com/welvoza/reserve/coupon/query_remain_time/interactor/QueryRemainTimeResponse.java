/*
 * Lookup outcome: a success flag plus either the count text or an error message.
 */
package com.welvoza.reserve.coupon.query_remain_time.interactor;

public class QueryRemainTimeResponse {
    public boolean success;
    public String errorMessage;
    public String remainTimes;
}
