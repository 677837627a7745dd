/*
 * Screen contract for the cash-out amount fetch: toggle a loading message and receive either the
 * data or an error text.
 */
package com.welvoza.reserve.mine_pager.cash_withdrawal.get_can_cashout_amount.ui;

import com.welvoza.reserve.mine_pager.cash_withdrawal.get_can_cashout_amount.gateway.dto.CanCashoutAmountDto;

public interface GetCanCashoutAmountView {

    void getCanCashoutAmountSucceed(CanCashoutAmountDto date);

    void getCanCashoutAmountFailed(String error);

    void showLoading(String message);

    void hideLoading();
}
