/*
 * Fetches one page of cashout records, optionally narrowed by pay type, using the start and limit
 * paging values.
 */
package com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_record.gateway;

import com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_record.interactor.GetCashoutRecordResponse;

public interface GetCashoutRecordGateway {
    GetCashoutRecordResponse getCashoutRecord(int payType, int start, int limit);
}
