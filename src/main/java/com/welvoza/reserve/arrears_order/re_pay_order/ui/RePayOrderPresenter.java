/*
 * Maps use-case callbacks onto RePayOrderView. The loading message and disabled button last from
 * startRequesting until succeed or failed, and both of those undo them before showing an outcome.
 */
package com.welvoza.reserve.arrears_order.re_pay_order.ui;

import com.welvoza.reserve.arrears_order.re_pay_order.interactor.RePayOrderOutputPort;
import com.welvoza.reserve.arrears_order.re_pay_order.interactor.RePayOrderResponse;

public class RePayOrderPresenter implements RePayOrderOutputPort {
    private RePayOrderView view;

    public RePayOrderPresenter(RePayOrderView view) {
        this.view = view;
    }

    @Override
    public void startRequesting() {
        view.showLoading("正在补扣");
        view.disableActionButton();
    }

    @Override
    public void succeed(RePayOrderResponse response) {
        view.hideLoading();
        view.enableActionButton();

        // Code 0 shows the wait state and code 2 the failed state, each with the payStatus text,
        // and code 1 shows success. Other codes only restore the loading message and button.
        switch (response.result) {
            case 0:
                view.rePayWait(response.resultStr);
                break;

            case 1:
                view.rePaySucceed();
                break;

            case 2:
                view.rePayFailed(response.resultStr);
                break;
        }
    }

    @Override
    public void failed(String errorMessage) {
        view.hideLoading();
        view.enableActionButton();
        view.rePayFailed(errorMessage);
    }
}
