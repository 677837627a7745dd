/*
 * Callbacks that announce the start of a request, success with the fetched configuration, or
 * failure with an error message.
 */
package com.welvoza.reserve.switch_config.interactor;

import com.welvoza.reserve.switch_config.dto.SwitchConfigDto;

public interface GetSwitchConfigOutputPort {
    void startGetSwitchConfig();
    void getSwitchConfigSuccess(SwitchConfigDto switchConfigDto);
    void getSwitchConfigFailed(String error);
}
