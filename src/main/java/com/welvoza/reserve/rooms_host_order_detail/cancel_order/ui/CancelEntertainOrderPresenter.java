/*
 * Turns the cancel use case's events into view calls: it shows a loading indicator with fixed text
 * when the request starts, then hides it before it reports either success or the error message.
 */
package com.welvoza.reserve.rooms_host_order_detail.cancel_order.ui;

import com.welvoza.reserve.rooms_host_order_detail.cancel_order.interactor.CancelEntertainOrderOutputPort;

public class CancelEntertainOrderPresenter implements CancelEntertainOrderOutputPort {
    private CancelEntertainOrderView view;

    public CancelEntertainOrderPresenter(CancelEntertainOrderView view) {
        this.view = view;
    }

    @Override
    public void startRequesting() {
        view.showLoading("正在取消订单");
    }

    @Override
    public void succeed() {
        view.hideLoading();
        view.canelEntertainOrderSucceed();
    }

    @Override
    public void failed(String errorMessage) {
        // Loading is hidden before the error is shown, so the indicator never stays up behind the
        // message. The message can be null when it came from an exception.
        view.hideLoading();
        view.showErrorMessage(errorMessage);
    }
}
