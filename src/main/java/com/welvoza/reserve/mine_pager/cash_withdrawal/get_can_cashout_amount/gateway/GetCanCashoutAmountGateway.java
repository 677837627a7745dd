/*
 * Fetches the amount a user can cash out and returns a response carrying either the result or an
 * error message.
 */
package com.welvoza.reserve.mine_pager.cash_withdrawal.get_can_cashout_amount.gateway;

import com.welvoza.reserve.mine_pager.cash_withdrawal.get_can_cashout_amount.interactor.GetCanCashoutAmountResponse;

public interface GetCanCashoutAmountGateway {
    GetCanCashoutAmountResponse getCanCashoutAmount(String buId);
}
