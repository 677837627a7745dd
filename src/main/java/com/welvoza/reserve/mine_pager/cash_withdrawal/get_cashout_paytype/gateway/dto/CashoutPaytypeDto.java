/*
 * One pay-type entry from the server: its name and integer code.
 */
package com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_paytype.gateway.dto;

public class CashoutPaytypeDto {
    public String payTypeName;
    public int payType;
}
