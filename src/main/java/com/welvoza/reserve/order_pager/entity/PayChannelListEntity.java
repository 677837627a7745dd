/*
 * Gives a supplier wallet's balances and limits together with which payment methods the wallet can
 * use.
 */
package com.welvoza.reserve.order_pager.entity;

public class PayChannelListEntity {

    public int supplementAllowSum;
    public int walletStatus;
    public int supplierId;
    public int deposit;
    public String walletId;
    public int cashBalance;
    public int supplementBalance;
    /**
     * PayMediumLimitEntity is a non-static inner class, so it needs an outer instance; this
     * initializer supplies this object as that outer instance.
     */
    public PayMediumLimitEntity mediumWalletLimitDto = new PayMediumLimitEntity();

    /**
     * Holds one flag per payment channel, plus walletInfoCanUse.
     */
    public class PayMediumLimitEntity {
        public boolean wechatEnable;
        public boolean bestpayEnable;
        public boolean cashEnable;
        public boolean ccbpayEnable;
        public boolean alipayEnable;
        public boolean walletInfoCanUse;
    }
}
