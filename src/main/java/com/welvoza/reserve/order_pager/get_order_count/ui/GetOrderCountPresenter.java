/*
 * Forwards count results to the view, hiding the loading indicator before it shows either the
 * counts or the error message.
 */
package com.welvoza.reserve.order_pager.get_order_count.ui;

import com.welvoza.reserve.order_pager.get_order_count.interactor.GetOrderCountOutputPort;
import com.welvoza.reserve.order_pager.get_order_count.interactor.GetOrderCountResponse;

public class GetOrderCountPresenter implements GetOrderCountOutputPort {
    private GetOrderCountView view;

    public GetOrderCountPresenter(GetOrderCountView view) {
        this.view = view;
    }

    /**
     * Left empty, so this presenter never calls showLoading; the view keeps whatever loading state
     * it had when a fetch starts.
     */
    @Override
    public void startRequesting() {

    }

    @Override
    public void succeed(GetOrderCountResponse response) {
        view.hideLoading();
        view.getOrderCountSucceed(response);
    }

    @Override
    public void failed(String errorMessage) {
        view.hideLoading();
        view.showErrorMessage(errorMessage);
    }
}
