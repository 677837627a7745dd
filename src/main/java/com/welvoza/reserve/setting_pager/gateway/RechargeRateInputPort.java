/*
 * Entry point a view calls to load the recharge rate list; it takes no arguments.
 */
package com.welvoza.reserve.setting_pager.gateway;

/**
 * 获取充值费率输入端口
 */

public interface RechargeRateInputPort {

    void toRechargeRate();

}
