/*
 * Turns the use case's callbacks into calls on the list view. A request start shows a loading
 * message. Success hides it and then replaces the list for page 1 or appends to it for any other
 * page. Failure hides it and shows the error text.
 */
package com.welvoza.reserve.rooms.ui;

import com.welvoza.reserve.rooms.entity.RoomsOrder;
import com.welvoza.reserve.rooms.interactor.GetRoomsOrderListOutputPort;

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
    public void succeed(List<RoomsOrder> roomsOrderList, int page) {
        view.hideLoading();
        if (page == 1) {
            view.showRoomsOrderList(roomsOrderList);
        } else {
            view.appendRoomsOrderList(roomsOrderList);
        }
    }

    @Override
    public void failed(String errorMessage) {
        view.hideLoading();
        view.showErrorMessage(errorMessage);
    }
}
