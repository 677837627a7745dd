/*
 * Screen-side receiver of the fetched boolean or of the failure message.
 */
package com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashwithdrawal_enable.ui;

public interface GetCashWithdrawalEnableView {	
	void getCashWithdrawalEnableSucceed(boolean enable);
	
	void getCashWithdrawalEnableFailed(String errMsg);
}
