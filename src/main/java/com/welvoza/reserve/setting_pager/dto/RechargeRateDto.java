/*
 * Boxed Integer and Double let either field be null when absent.
 */
package com.welvoza.reserve.setting_pager.dto;

public class RechargeRateDto {
    public Integer configChannel;
    public Double feeRate;
}
