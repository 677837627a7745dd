/*
 * Relays the pay-type request lifecycle to a view. The start callback shows a loading message, and
 * the success and failure callbacks each hide it before passing on the list or the error text.
 */
package com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_paytype.ui;

import com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_paytype.gateway.dto.CashoutPaytypeDto;
import com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_paytype.interactor.GetCashoutPaytypeOutputPort;

import java.util.List;

public class GetCashoutPaytypePresenter implements GetCashoutPaytypeOutputPort {
    private GetCashoutPaytypeView view;

    public GetCashoutPaytypePresenter(GetCashoutPaytypeView view) {
        this.view = view;
    }

    @Override
    public void getCashoutPaytypeStart() {
        view.showLoading("正在请求数据");
    }

    @Override
    public void getCashoutPaytypeSucceed(List<CashoutPaytypeDto> payTypeList) {
        // Hiding before delivering keeps the loading state consistent whichever outcome the use
        // case reports.
        view.hideLoading();
        view.getCashoutPaytypeSucceed(payTypeList);
    }

    @Override
    public void getCashoutPaytypeFailed(String errMsg) {
        view.hideLoading();
        view.getCashoutPaytypeFailed(errMsg);
    }
}
