/*
 * Starts payment of a recharge order with a chosen pay type and returns the resulting
 * OrderPayEntity.
 */
package com.welvoza.reserve.setting_pager.gateway;

import com.welvoza.reserve.order_pager.entity.OrderPayEntity;

/**
 * 充值支付网络接口
 */

public interface RechargeOrderPayGateway {

    OrderPayEntity toStartRechargePayInfo(String rechargeId, int payType);

}
