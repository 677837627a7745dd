/*
 * Receives undone order callbacks on the response executor's thread and hands a successful list to
 * the view.
 */
package com.welvoza.reserve.home_pager.get_undone_order.ui;

import com.welvoza.reserve.home_pager.entity.UnDoneOrderEntity;
import com.welvoza.reserve.home_pager.get_undone_order.interactor.GetUndoneOrderOutputPort;

import java.util.List;

public class GetUndoneOrderPresenter implements GetUndoneOrderOutputPort {
    private GetUndoneOrderView view;

    public GetUndoneOrderPresenter(GetUndoneOrderView view) {
        this.view = view;
    }

    @Override
    public void startRequesting() {

    }

    @Override
    public void succeed(List<UnDoneOrderEntity> orderList) {
        // orderList may be null when the server returned no orders, so the view has to cope with
        // null.
        view.getUndoneOrderSucceed(orderList);
    }

    @Override
    public void failed(String errorMessage) {

    }
}
