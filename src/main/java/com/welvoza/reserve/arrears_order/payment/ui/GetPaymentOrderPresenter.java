/*
 * Turns use-case outcomes into view calls. A request start shows loading with a fixed message, and
 * both success and failure hide loading before anything else reaches the view.
 */
package com.welvoza.reserve.arrears_order.payment.ui;

import com.welvoza.reserve.arrears_order.payment.interactor.GetPaymentOrderOutputPort;

import java.util.List;

public class GetPaymentOrderPresenter implements GetPaymentOrderOutputPort {
    private GetPaymentOrderListView view;

    public GetPaymentOrderPresenter(GetPaymentOrderListView view) {
        this.view = view;
    }

    @Override
    public void startRequesting() {
        view.showLoading("正在更新");
    }

    @Override
    public void succeed(List< Object> orderList, int page) {
        view.hideLoading();
        // Page 1 replaces the shown list, and any other page, such as 2 from a load-more, is
        // appended after the current rows.
        if (page == 1) {
            view.showNonPaymentOrderList(orderList);
        } else {
            view.appendNonPaymentOrderList(orderList);
        }
    }

    @Override
    public void failed(String errorMessage) {
        view.hideLoading();
        view.showErrorMessage(errorMessage);
    }
}
