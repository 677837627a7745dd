package com.welvoza.reserve.setting_pager.gateway;

import com.welvoza.reserve.setting_pager.dto.RechargeListBean;

/**
 * 充值详情输出端口
 */

public interface RechargeDetailOutputPort {

    //开启请求
    void startRequest();

    //请求成功
    void getRechargeDetailSuccess(RechargeListBean.RechargeBean rechargeBean);

    //请求失败
    void getRechargeDetailFailed(String message);

}
