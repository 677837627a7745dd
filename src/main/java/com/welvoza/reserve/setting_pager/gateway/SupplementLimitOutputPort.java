/*
 * Callbacks for a supplement-limit request: a start notice, then either the keyed lists or an
 * error text.
 */
package com.welvoza.reserve.setting_pager.gateway;

import com.welvoza.reserve.setting_pager.dto.SupplementLimitDto;

import java.util.List;
import java.util.Map;

public interface SupplementLimitOutputPort {

    void getSupplementLimitInfoSuccess(Map<String, List<SupplementLimitDto>> list);

    void getSupplementLimitInfoFailed(String errorMessage);

    void startRequest();
}
