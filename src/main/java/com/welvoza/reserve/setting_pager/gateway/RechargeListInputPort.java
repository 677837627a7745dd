package com.welvoza.reserve.setting_pager.gateway;

/**
 * <pre>
 *
 *     desc   : 充值列表
 *
 * </pre>
 */
public interface RechargeListInputPort {

    /**
     * params is passed through to the gateway and posted as start.
     */
    void toRechargeList(String params);

}
