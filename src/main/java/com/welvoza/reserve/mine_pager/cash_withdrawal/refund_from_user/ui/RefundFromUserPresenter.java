/*
 * Translates use-case callbacks into view calls. The start shows a loading indicator with a fixed
 * message, and both outcomes hide it before reporting, so the indicator is gone after either
 * reply.
 */
package com.welvoza.reserve.mine_pager.cash_withdrawal.refund_from_user.ui;

import com.welvoza.reserve.mine_pager.cash_withdrawal.refund_from_user.interactor.RefundFromUserOutputPort;

public class RefundFromUserPresenter implements RefundFromUserOutputPort {
    private RefundFromUserView view;

    public RefundFromUserPresenter(RefundFromUserView view) {
        this.view = view;
    }

    @Override
    public void refundStart() {
        view.showLoading("正在请求");
    }

    @Override
    public void refundSucceed() {
        view.hideLoading();
        view.refundSucceed();
    }

    @Override
    public void refundFailed(String errMsg) {
        view.hideLoading();
        view.refundFailed(errMsg);
    }
}
