/*
 * Outcome of the boolean fetch; result is set only when isSuccess holds.
 */
package com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashwithdrawal_enable.interactor;

public class GetCashWithdrawalEnableResponse {
	public boolean isSuccess;
	public boolean result;	
	public String errMsg;
}
