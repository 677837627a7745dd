/*
 * Result of a gateway call, where isSuccess decides whether result or errMsg is the field to read.
 */
package com.welvoza.reserve.mine_pager.cash_withdrawal.get_can_cashout_amount.interactor;

import com.welvoza.reserve.mine_pager.cash_withdrawal.get_can_cashout_amount.gateway.dto.CanCashoutAmountDto;

public class GetCanCashoutAmountResponse {
    public boolean isSuccess;
    public CanCashoutAmountDto result;
    public String errMsg;
}
