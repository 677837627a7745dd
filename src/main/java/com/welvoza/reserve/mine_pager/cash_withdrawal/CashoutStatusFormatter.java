package com.welvoza.reserve.mine_pager.cash_withdrawal;

/**
 * Label of a withdrawal status: 1 in progress, 2 paid out, 3 failed. Any other value shows "未知".
 */
public class CashoutStatusFormatter {
    public static String format(int cashoutStatus) {
        switch (cashoutStatus) {
            case 1:
                return "提现中";
            case 2:
                return "提现成功";
            case 3:
                return "提现失败";
            default:
                return "未知";
        }
    }
}
