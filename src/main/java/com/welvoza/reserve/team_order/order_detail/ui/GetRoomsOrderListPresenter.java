/*
 * Turns use case outcomes into view calls. Every finished request hides the loading indicator. A
 * success on page 1 replaces the shown list while later pages append to it, and a failure shows
 * the error text.
 */
package com.welvoza.reserve.team_order.order_detail.ui;

import com.welvoza.reserve.team_order.order_detail.entity.TeamOrder;
import com.welvoza.reserve.team_order.order_detail.interactor.GetRoomsOrderListOutputPort;

import java.util.List;

public class GetRoomsOrderListPresenter implements GetRoomsOrderListOutputPort {

    private GetRoomsOrderListView view;

    public GetRoomsOrderListPresenter(GetRoomsOrderListView view) {
        this.view = view;
    }

    @Override
    public void startRequesting() {
        view.showLoading("正在更新");
    }

    @Override
    public void succeed(List<TeamOrder> roomsOrderList, int previousPage) {
        view.hideLoading();
        // The page passed is the one that was requested, so 1 means a fresh first load.
        if (previousPage == 1) {
            view.showTeamOrderList(roomsOrderList);
        } else {
            view.appendTeamOrderList(roomsOrderList);
        }
    }

    @Override
    public void failed(String errorMessage) {
        view.hideLoading();
        view.showErrorMessage(errorMessage);
    }
}
