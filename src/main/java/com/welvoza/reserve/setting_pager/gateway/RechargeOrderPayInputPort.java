/*
 * Entry point a view calls to start payment of a recharge with a pay type.
 */
package com.welvoza.reserve.setting_pager.gateway;

/**
 * 充值支付功能输入端口
 */

public interface RechargeOrderPayInputPort {

    void toGetRechargePayInfo(String rechargeId, int payType);

}
