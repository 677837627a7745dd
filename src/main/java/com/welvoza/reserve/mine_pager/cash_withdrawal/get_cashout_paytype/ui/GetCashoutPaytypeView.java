/*
 * Callbacks a screen implements to show or hide a loading message and to receive the cashout
 * pay-type list or an error text.
 */
package com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_paytype.ui;

import com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_paytype.gateway.dto.CashoutPaytypeDto;

import java.util.List;

public interface GetCashoutPaytypeView {
    void showLoading(String msg);

    void hideLoading();

    void getCashoutPaytypeSucceed(List<CashoutPaytypeDto> payTypeList);

    void getCashoutPaytypeFailed(String errMsg);
}
