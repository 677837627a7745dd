/*
 * Wrapper the record endpoint returns; the gateway keeps only its list.
 */
package com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_record.gateway.dto;

import java.util.List;

public class CashoutRecordInfoDto {
    public List<CashoutRecordDto> list;
}
