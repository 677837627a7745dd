/*
 * Plain holder for two string fields, a current and waiting number.
 */
package com.welvoza.reserve.coupon.query_remain_time.gateway.dto;

public class RemainTimeDto {
    public String currentNumber;
    public String waitNumber;
}
