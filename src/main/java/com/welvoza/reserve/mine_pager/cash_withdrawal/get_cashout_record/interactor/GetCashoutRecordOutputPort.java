/*
 * Callbacks the cashout-record use case posts on its UI executor: a start notice, then a
 * replacement list, an appended page or an error.
 */
package com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_record.interactor;

import com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_record.gateway.dto.CashoutRecordDto;

import java.util.List;

public interface GetCashoutRecordOutputPort {
	void getCashoutRecordStart();
	
	void showRecordList(List<CashoutRecordDto> list);
	
	void appendRecordList(List<CashoutRecordDto> list);
	
	void getCashoutRecordFailed(String errMsg);	
}
