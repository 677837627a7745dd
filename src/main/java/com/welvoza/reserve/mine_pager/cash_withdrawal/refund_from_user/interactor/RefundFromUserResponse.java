/*
 * Result of one refund call; the HTTP gateway fills errMsg only on failure.
 */
package com.welvoza.reserve.mine_pager.cash_withdrawal.refund_from_user.interactor;

public class RefundFromUserResponse {
    public boolean isSuccess;
    public String errMsg;
}
