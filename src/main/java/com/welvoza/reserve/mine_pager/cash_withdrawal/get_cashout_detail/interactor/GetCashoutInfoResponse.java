/*
 * Gateway result for a detail fetch, where isSuccess tells whether result or errMsg holds the
 * outcome.
 */
package com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_detail.interactor;

import com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_detail.gateway.dto.CashoutInfoDto;

public class GetCashoutInfoResponse {
    public boolean isSuccess;
    public CashoutInfoDto result;
    public String errMsg;
}
