/*
 * Adapts output port callbacks to the view. The start callback shows a loading indicator with a
 * fixed message, and either result hides it before passing the data or error message on to the
 * view.
 */
package com.welvoza.reserve.mine_pager.cash_withdrawal.get_can_cashout_amount.ui;

import com.welvoza.reserve.mine_pager.cash_withdrawal.get_can_cashout_amount.gateway.dto.CanCashoutAmountDto;
import com.welvoza.reserve.mine_pager.cash_withdrawal.get_can_cashout_amount.interactor.GetCanCashoutAmountOutputPort;

public class GetCanCashoutAmountPresenter implements GetCanCashoutAmountOutputPort {

    private GetCanCashoutAmountView view;

    public GetCanCashoutAmountPresenter(GetCanCashoutAmountView view) {
        this.view = view;
    }

    @Override
    public void getCanCashoutAmountStart() {
        view.showLoading("正在请求数据");
    }

    @Override
    public void getCanCashoutAmountSucceed(CanCashoutAmountDto date) {
        // Loading is hidden before the view gets the result, on both the success and failure
        // paths.
        view.hideLoading();
        view.getCanCashoutAmountSucceed(date);
    }

    @Override
    public void getCanCashoutAmountFailed(String errorMessage) {
        view.hideLoading();
        view.getCanCashoutAmountFailed(errorMessage);
    }
}
