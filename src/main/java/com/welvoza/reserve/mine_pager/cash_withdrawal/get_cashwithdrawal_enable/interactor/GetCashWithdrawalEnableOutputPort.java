/*
 * Callbacks for the boolean fetch: a start notice, then the value or an error.
 */
package com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashwithdrawal_enable.interactor;

public interface GetCashWithdrawalEnableOutputPort {
	void getEnableStart();
	
	void getEnableSucceed(boolean enable);
	
	void getEnableFailed(String errMsg);	
}
