/*
 * Read-only response holding a success flag, a server time and one RechargeInfo, exposed through
 * getters only.
 */
package com.welvoza.reserve.setting_pager.dto;

/**
 * @desc 充值单Dto
 */
public class GetRechargeResponseDto {
    private boolean success;

    private long currentTime;

    private RechargeInfo rechargeInfo;

    public long getCurrentTime() {
        return currentTime;
    }

    public boolean isSuccess() {
        return success;
    }

    public RechargeInfo getRechargeInfo() {
        return rechargeInfo;
    }
}
