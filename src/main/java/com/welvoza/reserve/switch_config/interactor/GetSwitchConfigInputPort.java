/*
 * Entry point for requesting a switch configuration by a type string.
 */
package com.welvoza.reserve.switch_config.interactor;

public interface GetSwitchConfigInputPort {
    void toGetSwitchConfig(String type);
}
