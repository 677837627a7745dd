/*
 * Fetches a single boolean setting, reporting it with a success flag or an error message.
 */
package com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashwithdrawal_enable.gateway;

import com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashwithdrawal_enable.interactor.GetCashWithdrawalEnableResponse;

public interface GetCashWithdrawalEnableGateway {	
	GetCashWithdrawalEnableResponse getEnable();
}
