/*
 * Adapts the cashout-record output port to the view, showing a fixed loading message at start and
 * hiding it before handing over a list or an error.
 */
package com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_record.ui;

import com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_record.gateway.dto.CashoutRecordDto;
import com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_record.interactor.GetCashoutRecordOutputPort;

import java.util.List;

public class GetCashoutRecordPresenter implements GetCashoutRecordOutputPort {
	private GetCashoutRecordView view;
	
	public GetCashoutRecordPresenter(GetCashoutRecordView view) {
		this.view = view;
	}

	@Override
	public void getCashoutRecordStart() {
		view.showLoading("正在请求数据");
	}
	
	@Override
	public void showRecordList(List<CashoutRecordDto> list) {	
		// Hides the indicator raised in getCashoutRecordStart before the list is shown.
		view.hideLoading();	
		view.showRecordList(list);
	}

	@Override
	public void appendRecordList(List<CashoutRecordDto> list) {
		view.hideLoading();	
		view.appendRecordList(list);
	}

	@Override
	public void getCashoutRecordFailed(String errMsg) {
		view.hideLoading();
		view.getCashoutRecordFailed(errMsg);
	}
}
