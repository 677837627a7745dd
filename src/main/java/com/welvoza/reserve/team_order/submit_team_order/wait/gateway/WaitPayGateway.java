/*
 * Synchronous single poll for a batch result by auth code, plus cancellation of an in-flight poll.
 */
package com.welvoza.reserve.team_order.submit_team_order.wait.gateway;

import com.welvoza.reserve.team_order.submit_team_order.wait.interactor.WaitPayResult;

public interface WaitPayGateway {
    WaitPayResult waitPay(String authCode);

    void cancel();
}
