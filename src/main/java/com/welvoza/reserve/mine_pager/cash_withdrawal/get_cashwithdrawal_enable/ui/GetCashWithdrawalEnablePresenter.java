/*
 * Forwards the boolean fetch outcome straight to the view; the start notice shows nothing.
 */
package com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashwithdrawal_enable.ui;

import com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashwithdrawal_enable.interactor.GetCashWithdrawalEnableOutputPort;

public class GetCashWithdrawalEnablePresenter implements GetCashWithdrawalEnableOutputPort {
	private GetCashWithdrawalEnableView view;
	
	public GetCashWithdrawalEnablePresenter(GetCashWithdrawalEnableView view) {
		this.view = view;
	}

	/**
	 * Left empty, so no loading indicator appears while the value is fetched.
	 */
	@Override
	public void getEnableStart() {
	}
	
	@Override
	public void getEnableSucceed(boolean enable) {	
		view.getCashWithdrawalEnableSucceed(enable);
	}

	@Override
	public void getEnableFailed(String errMsg) {
		view.getCashWithdrawalEnableFailed(errMsg);
	}
}
