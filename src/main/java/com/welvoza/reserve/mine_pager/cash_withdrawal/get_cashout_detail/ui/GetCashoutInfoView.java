/*
 * Callbacks a screen implements to show or hide a loading message and to receive the cashout
 * detail or an error text.
 */
package com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_detail.ui;

import com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_detail.gateway.dto.CashoutInfoDto;

public interface GetCashoutInfoView {
    void showLoading(String msg);

    void hideLoading();

    void getCashoutInfoSucceed(CashoutInfoDto cashoutInfo);

    void getCashoutInfoFailed(String errMsg);
}
