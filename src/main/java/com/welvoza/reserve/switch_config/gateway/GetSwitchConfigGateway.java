/*
 * Fetches the switch configuration for a supplier code; the HTTP implementation returns null when
 * it fails.
 */
package com.welvoza.reserve.switch_config.gateway;

import com.welvoza.reserve.switch_config.dto.SwitchConfigDto;

public interface GetSwitchConfigGateway {
    SwitchConfigDto getSwitchConfig(String supplierCode);
}
