/*
 * Turns use-case outcomes into view calls. Loading is shown when a request starts and hidden on
 * both success and failure. Page results either replace or extend the list.
 */
package com.welvoza.reserve.host_meal.ui;

import com.welvoza.reserve.host_meal.entity.HostMealOrder;
import com.welvoza.reserve.host_meal.interactor.GetHostMealOrderListOutputPort;

import java.util.List;

public class GetHostMealOrderListPresenter implements GetHostMealOrderListOutputPort {

    private GetHostMealOrderListView view;

    public GetHostMealOrderListPresenter(GetHostMealOrderListView view) {
        this.view = view;
    }

    @Override
    public void startRequesting() {
        view.showLoading("正在更新");
    }

    @Override
    public void succeed(List<HostMealOrder> orderList, int pageNum) {
        view.hideLoading();
        // Page 1 means a fresh query after a reset, so it replaces the list; e.g. pageNum 3
        // appends to the rows already shown.
        if (pageNum == 1) {
            view.showRoomsOrderList(orderList);
        } else {
            view.appendRoomsOrderList(orderList);
        }
    }

    @Override
    public void failed(String errorMessage) {
        view.hideLoading();
        view.showErrorMessage(errorMessage);
    }
}
