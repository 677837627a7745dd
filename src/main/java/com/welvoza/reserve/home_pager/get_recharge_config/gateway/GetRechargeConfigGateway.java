/*
 * Source of recharge channel configuration; the use case calls it on its task executor thread.
 */
package com.welvoza.reserve.home_pager.get_recharge_config.gateway;

import com.welvoza.reserve.home_pager.get_recharge_config.interactor.GetRechargeConfigResponse;

public interface GetRechargeConfigGateway {
    GetRechargeConfigResponse getRechargeConfig();
}
