package com.welvoza.reserve.mine_pager;

import static org.junit.Assert.assertEquals;

import com.welvoza.reserve.mine_pager.cash_withdrawal.CashoutStatusFormatter;

import org.junit.Test;

/** The rules the withdrawal screens rest on. */
public class AccountRulesTest {

    @Test
    public void aWithdrawalStatusHasItsLabel() {
        assertEquals("提现中", CashoutStatusFormatter.format(1));
        assertEquals("提现成功", CashoutStatusFormatter.format(2));
        assertEquals("提现失败", CashoutStatusFormatter.format(3));
        assertEquals("未知", CashoutStatusFormatter.format(0));
    }
}
