/*
 * One payout entry within a cash-out request, holding its status, time, pay type, amount, trade
 * number, total amount and error text.
 */
package com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_detail.gateway.dto;

public class CashoutInfoResDto {

    /**
     * 出金状态
     */
    public int cashoutStatus;

    /**
     * 提现时间
     */
    public long cashoutTime;

    /**
     * 支付类型
     */
    public int payType;


    /**
     * 出金金额
     */
    public int cashoutAmount;

    /**
     * 支付流水号
     */
    public String cashoutTradeNo;

    /**
     * 总金额
     */
    public int totalAmount;

    /**
     * 错误信息
     */
    public String errMsg;
}
