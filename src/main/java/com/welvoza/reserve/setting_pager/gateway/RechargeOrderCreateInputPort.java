/*
 * Entry point a view calls to create a recharge order for the given money amount.
 */
package com.welvoza.reserve.setting_pager.gateway;

/**
 * 充值订单创建输入端口
 */

public interface RechargeOrderCreateInputPort {

    void toRechargeOrderCreate(String money);

}
