/*
 * Receives use-case callbacks on the response executor's thread and passes a successful channel
 * list straight to the view.
 */
package com.welvoza.reserve.home_pager.get_recharge_config.ui;

import com.welvoza.reserve.home_pager.get_recharge_config.interactor.GetRechargeConfigOutputPort;

public class GetRechargeConfigPresenter implements GetRechargeConfigOutputPort {
    private GetRechargeConfigView view;

    public GetRechargeConfigPresenter(GetRechargeConfigView view) {
        this.view = view;
    }

    @Override
    public void startRequesting() {

    }

    @Override
    public void succeed(String[] channelList) {
        // The array is passed on as is, so an empty array reaches the view when no channels came
        // back.
        view.getRechargeConfigSucceed(channelList);
    }

    @Override
    public void failed(String errorMessage) {

    }
}
