/*
 * Callbacks for a cash-out amount fetch: a start signal, then either success with the data or
 * failure with a message.
 */
package com.welvoza.reserve.mine_pager.cash_withdrawal.get_can_cashout_amount.interactor;

import com.welvoza.reserve.mine_pager.cash_withdrawal.get_can_cashout_amount.gateway.dto.CanCashoutAmountDto;

public interface GetCanCashoutAmountOutputPort {

    void getCanCashoutAmountStart();

    void getCanCashoutAmountSucceed(CanCashoutAmountDto date);

    void getCanCashoutAmountFailed(String errorMessage);

}
