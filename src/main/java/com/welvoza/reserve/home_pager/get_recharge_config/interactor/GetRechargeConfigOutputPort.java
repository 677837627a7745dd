/*
 * Callbacks the use case makes: startRequesting when a request begins, then succeed or failed with
 * its outcome.
 */
package com.welvoza.reserve.home_pager.get_recharge_config.interactor;

public interface GetRechargeConfigOutputPort {
    void startRequesting();

    void succeed(String[] channelList);

    void failed(String errorMessage);
}
