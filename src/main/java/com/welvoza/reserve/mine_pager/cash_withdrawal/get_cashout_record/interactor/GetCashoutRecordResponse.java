/*
 * Result of one record-page fetch; the use case reads result only when isSuccess is true, and
 * errMsg otherwise.
 */
package com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_record.interactor;

import com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_record.gateway.dto.CashoutRecordDto;

import java.util.List;

public class GetCashoutRecordResponse {
	public boolean isSuccess;
	public List<CashoutRecordDto> result;	
	public String errMsg;
}
