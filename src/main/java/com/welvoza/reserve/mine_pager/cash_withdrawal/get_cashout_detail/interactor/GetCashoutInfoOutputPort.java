/*
 * Callbacks for a cash-out detail fetch: a start signal, then either success with the record or
 * failure with a message.
 */
package com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_detail.interactor;

import com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_detail.gateway.dto.CashoutInfoDto;

public interface GetCashoutInfoOutputPort {

    void getCashoutInfoStart();

    void getCashoutInfoSucceed(CashoutInfoDto date);

    void getCashoutInfoFailed(String errorMessage);

}
