/*
 * Wallet data for one supplier: balances, deposit, status and supplement allowance, plus flags
 * telling which payment channels are enabled.
 */
package com.welvoza.reserve.order_pager.dto;

public class PayChannelListDto {

    public String walletId;
    public int supplierId;
    public int cashBalance;
    public int supplementBalance;
    public int deposit;
    public int walletStatus;
    public int supplementAllowSum;
    public PayMediumLimitDto mediumWalletLimitDto;

    /**
     * Non-static inner class, so each instance is tied to an outer PayChannelListDto.
     */
    public class PayMediumLimitDto {

        public boolean alipayEnable;
        public boolean wechatEnable;
        public boolean ccbpayEnable;
        public boolean bestpayEnable;
        public boolean cashEnable;
        public boolean walletInfoCanUse;
    }
}
