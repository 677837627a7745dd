/*
 * Screen-side contract for showing the loaded recharge channels or an error text.
 */
package com.welvoza.reserve.home_pager.get_recharge_config.ui;

public interface GetRechargeConfigView {
    void getRechargeConfigSucceed(String[] channelList);

    void showErrorMessage(String errorMessage);
}
