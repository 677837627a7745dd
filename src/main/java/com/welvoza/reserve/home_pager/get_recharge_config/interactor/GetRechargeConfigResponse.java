/*
 * Result of one configuration fetch; channelList starts as an empty array, so a success with an
 * empty body yields no channels rather than null.
 */
package com.welvoza.reserve.home_pager.get_recharge_config.interactor;

public class GetRechargeConfigResponse {
    public boolean success;
    public String errorMessage;
    public String[] channelList = new String[0];
}
