/*
 * Callbacks the pay-type use case posts through its UI executor: one when a request begins, then
 * either success with the list or failure with an error text.
 */
package com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_paytype.interactor;

import com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_paytype.gateway.dto.CashoutPaytypeDto;

import java.util.List;

public interface GetCashoutPaytypeOutputPort {
    void getCashoutPaytypeStart();

    void getCashoutPaytypeSucceed(List<CashoutPaytypeDto> payTypeList);

    void getCashoutPaytypeFailed(String errMsg);
}
