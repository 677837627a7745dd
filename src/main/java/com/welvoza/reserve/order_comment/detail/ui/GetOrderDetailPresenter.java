/*
 * Turns use-case callbacks into view calls: it shows loading with a fixed message, then hides it
 * before passing on the order or the error text.
 */
package com.welvoza.reserve.order_comment.detail.ui;

import com.welvoza.reserve.order_comment.detail.entity.CommentOrder;
import com.welvoza.reserve.order_comment.detail.interactor.GetOrderDetailOutputPort;

public class GetOrderDetailPresenter implements GetOrderDetailOutputPort {
    private GetOrderDetailView view;

    public GetOrderDetailPresenter(GetOrderDetailView view) {
        this.view = view;
    }

    @Override
    public void startRequesting() {
        view.showLoading("正在查询详情");
    }

    @Override
    public void succeed(CommentOrder order) {
        view.hideLoading();
        view.getDetailSucceed(order);
    }

    @Override
    public void failed(String errorMessage) {
        view.hideLoading();
        view.showErrorMessage(errorMessage);
    }
}
