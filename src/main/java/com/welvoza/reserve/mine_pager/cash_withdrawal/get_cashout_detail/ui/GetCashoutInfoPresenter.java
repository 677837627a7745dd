/*
 * Relays the cashout-detail request lifecycle to a view. The start callback shows a loading
 * message, and the success and failure callbacks each hide it before handing over the detail or
 * the error text.
 */
package com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_detail.ui;

import com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_detail.gateway.dto.CashoutInfoDto;
import com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_detail.interactor.GetCashoutInfoOutputPort;

public class GetCashoutInfoPresenter implements GetCashoutInfoOutputPort {
    private GetCashoutInfoView view;

    public GetCashoutInfoPresenter(GetCashoutInfoView view) {
        this.view = view;
    }

    @Override
    public void getCashoutInfoStart() {
        view.showLoading("正在请求详情");
    }

    @Override
    public void getCashoutInfoSucceed(CashoutInfoDto cashoutInfo) {
        // Hiding comes first on both outcomes, so the indicator never outlives the request.
        view.hideLoading();
        view.getCashoutInfoSucceed(cashoutInfo);
    }

    @Override
    public void getCashoutInfoFailed(String errMsg) {
        view.hideLoading();
        view.getCashoutInfoFailed(errMsg);
    }
}
