/*
 * Plain data holder for a cash-out amount result: the amount, its type index and name, a nested
 * list of the same type, and an error message.
 */
package com.welvoza.reserve.mine_pager.cash_withdrawal.get_can_cashout_amount.gateway.dto;

import java.util.List;

public class CanCashoutAmountDto {

    /**
     * 可提现的金额
     */
    public int canCashoutAmount;

    /**
     * 可提现的金额对应的类型序号
     */
    public int typeIndex;

    /**
     * 提现类型名称
     */
    public String typeName;

    /**
     * 列表
     */
    public List<CanCashoutAmountDto> canCashoutList;

    /**
     * 可能返回的错误消息
     */
    public String errorMsg;

}
