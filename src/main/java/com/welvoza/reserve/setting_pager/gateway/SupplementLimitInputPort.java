/*
 * Starts a supplement-limit fetch; results arrive through the output port.
 */
package com.welvoza.reserve.setting_pager.gateway;

public interface SupplementLimitInputPort {
    void toGetSupplementLimitInfo();
}
