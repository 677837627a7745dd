/*
 * One cashout record as parsed from the server: identifier, pay type, amounts, status code and
 * creation time.
 */
package com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_record.gateway.dto;

public class CashoutRecordDto {
    public String cashoutInfoId;
    public int payType;
    public String payTypeName;
    public int cashoutAmount;
    public int cashoutStatus;
    public long createTime;
    public int totalAmount;
}
