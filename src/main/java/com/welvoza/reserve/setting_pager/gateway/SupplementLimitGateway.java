/*
 * Fetches supplement-limit lists grouped by string key; the use case treats null as failure.
 */
package com.welvoza.reserve.setting_pager.gateway;

import com.welvoza.reserve.setting_pager.dto.SupplementLimitDto;

import java.util.List;
import java.util.Map;

public interface SupplementLimitGateway {
    Map<String, List<SupplementLimitDto>> toStartSupplementLimitInfo();
}
