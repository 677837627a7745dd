package com.welvoza.reserve.setting_pager.gateway;

import com.welvoza.reserve.order_pager.entity.OrderPayEntity;

/**
 * 充值支付输出端口
 */

public interface RechargeOrderPayOutputPort {

    //开启请求
    void startRequest();

    //请求成功
    void getRechargePayInfoSuccess(OrderPayEntity _rechargePayInfo);

    //请求失败
    void getRechargePayInfoFailed(String message);

}
