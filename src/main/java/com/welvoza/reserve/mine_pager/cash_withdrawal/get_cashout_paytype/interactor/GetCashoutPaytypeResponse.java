/*
 * Result the gateway hands back: when isSuccess is true, result holds the list; otherwise errMsg
 * holds the error text.
 */
package com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_paytype.interactor;

import com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_paytype.gateway.dto.CashoutPaytypeDto;

import java.util.List;

public class GetCashoutPaytypeResponse {
    public boolean isSuccess;
    public List<CashoutPaytypeDto> result;
    public String errMsg;
}
