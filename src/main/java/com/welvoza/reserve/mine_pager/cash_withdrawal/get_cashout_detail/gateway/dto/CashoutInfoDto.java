/*
 * Details of one cash-out request: the id, amount, pay type, creation time, status and total
 * amount, plus a list of per-payout records.
 */
package com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_detail.gateway.dto;

import java.util.List;

public class CashoutInfoDto {

    /**
     * 提现申请ID
     */
    public String cashoutInfoId;

    /**
     * 提现金额
     */
    public int cashoutAmount;

    /**
     * 支付类型
     */
    public int payType;

    /**
     * 提现时间
     */
    public long createTime;

    /**
     * 提现状态
     */
    public int cashoutStatus;

    /**
     * 提现详情
     */
    public List<CashoutInfoResDto> cashoutInfoDetailResList;

    /**
     * 总金额
     */
    public int totalAmount;
}
