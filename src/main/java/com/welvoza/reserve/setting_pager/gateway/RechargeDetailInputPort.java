/*
 * Entry point a view calls to request one recharge detail by recharge id and record id.
 */
package com.welvoza.reserve.setting_pager.gateway;

/**
 * 充值详情输入端口
 */

public interface RechargeDetailInputPort {

    void toRechargeDetail(String rechargeId,String recordId);

}
