/*
 * Source of the cashout pay-type list, called by the use case on its task executor.
 */
package com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_paytype.gateway;

import com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_paytype.interactor.GetCashoutPaytypeResponse;

public interface GetCashoutPaytypeGateway {
    GetCashoutPaytypeResponse getCashoutPaytype();
}
