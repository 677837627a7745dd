/*
 * Turns use-case outcomes into view calls, and every outcome first hides the loading indicator.
 * succeed replaces the shown list when the page number is 1 and appends otherwise, so a request
 * that starts from the first page clears older items, while failed shows the error text.
 */
package com.welvoza.reserve.arrears_order.non_payment.ui;

import com.welvoza.reserve.arrears_order.non_payment.interactor.GetNonPaymentOrderOutputPort;

import java.util.List;

public class GetNonPaymentOrderPresenter implements GetNonPaymentOrderOutputPort {
    private GetNonPaymentOrderListView view;

    public GetNonPaymentOrderPresenter(GetNonPaymentOrderListView view) {
        this.view = view;
    }

    @Override
    public void startRequesting() {
        view.showLoading("正在更新");
    }

    @Override
    public void succeed(List<Object> nonPaymentOrderList, int page) {
        view.hideLoading();
        if (page == 1) {
            view.showNonPaymentOrderList(nonPaymentOrderList);
        } else {
            view.appendNonPaymentOrderList(nonPaymentOrderList);
        }
    }

    @Override
    public void failed(String errorMessage) {
        view.hideLoading();
        view.showErrorMessage(errorMessage);
    }
}
