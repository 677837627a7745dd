/*
 * Abstracts fetching one cash-out record's details by its id into a response object.
 */
package com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_detail.gateway;

import com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_detail.interactor.GetCashoutInfoResponse;

public interface GetCashoutInfoGateway {
    GetCashoutInfoResponse getDetail(String cashoutInfoId);
}
