/*
 * Pins two withdrawal rules without a device. CashoutStatusFormatter gives each status code its
 * own label, and CashoutRecordAdapter keeps the rows it already has when a further page is
 * appended.
 */
package com.welvoza.reserve.mine_pager;

import static org.junit.Assert.assertEquals;

import com.welvoza.reserve.mine_pager.cash_withdrawal.CashoutStatusFormatter;
import com.welvoza.reserve.mine_pager.cash_withdrawal.adapter_record.CashoutRecordAdapter;
import com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_record.gateway.dto.CashoutRecordDto;

import org.junit.Test;

import java.util.Collections;

/** The rules the withdrawal screens rest on. */
public class AccountRulesTest {

    @Test
    public void aWithdrawalStatusHasItsLabel() {
        assertEquals("提现中", CashoutStatusFormatter.format(1));
        assertEquals("提现成功", CashoutStatusFormatter.format(2));
        assertEquals("提现失败", CashoutStatusFormatter.format(3));
        // 0 has no label of its own among codes 1 to 3, so it gets the catch-all 未知.
        assertEquals("未知", CashoutStatusFormatter.format(0));
    }

    @Test
    public void aSecondPageOfWithdrawalsIsAddedBelowTheFirst() {
        CashoutRecordAdapter adapter = new CashoutRecordAdapter();
        adapter.setData(Collections.singletonList(new CashoutRecordDto()));
        // setData gives one row and appendData adds one more instead of replacing it, so the count
        // is 1 + 1 = 2.
        adapter.appendData(Collections.singletonList(new CashoutRecordDto()));
        assertEquals(2, adapter.getItemCount());
    }
}
