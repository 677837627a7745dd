/*
 * Fetches the recharge-rate list synchronously; the use case treats a null return as failure.
 */
package com.welvoza.reserve.setting_pager.gateway;

import com.welvoza.reserve.setting_pager.dto.RechargeRateDto;

import java.util.List;

public interface RechargeRateRecordGateway {

    List<RechargeRateDto> toGetRechargeRate();
}
