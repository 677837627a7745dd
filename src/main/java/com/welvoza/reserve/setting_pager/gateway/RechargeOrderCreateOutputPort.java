package com.welvoza.reserve.setting_pager.gateway;

import com.welvoza.reserve.setting_pager.dto.RechargeListBean;

/**
 * 充值订单创建输出端口
 */

public interface RechargeOrderCreateOutputPort {

    //开启请求
    void startRequest();

    //请求成功
    void createRechargeOrderSuccess(RechargeListBean.RechargeBean rechargeBean);

    //请求失败
    void createRechargeOrderFailed(String message);

}
