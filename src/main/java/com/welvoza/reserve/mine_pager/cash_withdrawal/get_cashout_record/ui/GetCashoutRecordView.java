/*
 * Screen-side operations the presenter drives: turning the loading indicator on and off, replacing
 * or extending the shown records, and reporting a failure message.
 */
package com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_record.ui;

import com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_record.gateway.dto.CashoutRecordDto;

import java.util.List;

public interface GetCashoutRecordView {	
	void showLoading(String message);
	
	void hideLoading();
	
	void showRecordList(List<CashoutRecordDto> list);
	
	void appendRecordList(List<CashoutRecordDto> list);
	
	void getCashoutRecordFailed(String errMsg);
}
