/*
 * Callbacks for a recharge-rate request: a start notice, then either the rate list or an error
 * text.
 */
package com.welvoza.reserve.setting_pager.gateway;

import com.welvoza.reserve.setting_pager.dto.RechargeRateDto;

import java.util.List;

public interface RechargeRateOutputPort {

    void getRechargeRateSuccess(List<RechargeRateDto> rechargeRate);

    void getRechargeRateFailed(String errorMessage);

    void startRequest();
}
