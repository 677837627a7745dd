/*
 * Turns use-case callbacks into view updates. startRequesting shows a fixed loading message and
 * disables the action button. Both succeed and failed hide the loading message and re-enable the
 * button before showing an outcome.
 */
package com.welvoza.reserve.arrears_order.re_pay_offline_order.ui;

import com.welvoza.reserve.arrears_order.re_pay_offline_order.interactor.RePayOfflineOrderOutputPort;
import com.welvoza.reserve.arrears_order.re_pay_offline_order.interactor.RePayOfflineOrderResponse;

public class RePayOfflineOrderPresenter implements RePayOfflineOrderOutputPort {
    private RePayOfflineOrderView view;

    public RePayOfflineOrderPresenter(RePayOfflineOrderView view) {
        this.view = view;
    }

    @Override
    public void startRequesting() {
        view.showLoading("正在补扣");
        view.disableActionButton();
    }

    @Override
    public void succeed(RePayOfflineOrderResponse response) {
        view.hideLoading();
        view.enableActionButton();

        // Code 0 shows the wait state and code 2 the failed state, each with the server's errMsg,
        // and code 1 shows success. Any other code only restores the loading message and button,
        // with no outcome shown.
        switch (response.result) {
            case 0:
                view.rePayOfflineWait(response.errorMessage);
                break;

            case 1:
                view.rePayOfflineSucceed();
                break;

            case 2:
                view.rePayOfflineFailed(response.errorMessage);
                break;
        }
    }

    @Override
    public void failed(String errorMessage) {
        view.hideLoading();
        view.enableActionButton();
        view.rePayOfflineFailed(errorMessage);
    }
}
