/*
 * Stores and reads back a SwitchConfigDto; SwitchConfigWithSP keeps it as JSON in
 * SharedPreferences.
 */
package com.welvoza.reserve.switch_config;

import com.welvoza.reserve.switch_config.dto.SwitchConfigDto;

public interface SwitchConfig {
    void storeSwitchConfig(SwitchConfigDto switchConfigDto);
    SwitchConfigDto getSwitchConfig();
}
