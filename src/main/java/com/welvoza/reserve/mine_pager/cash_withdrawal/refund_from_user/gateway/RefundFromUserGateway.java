/*
 * Abstraction over the refund call; RefundFromUserUseCase depends on it and
 * HttpRefundFromUserGateway implements it.
 */
package com.welvoza.reserve.mine_pager.cash_withdrawal.refund_from_user.gateway;

import com.welvoza.reserve.mine_pager.cash_withdrawal.refund_from_user.interactor.RefundFromUserResponse;

public interface RefundFromUserGateway {
    RefundFromUserResponse refund(int money, int payType);
}
