/*
 * Outcome of one poll: a status, plus a message when waiting or an auth code when finished.
 */
package com.welvoza.reserve.team_order.submit_team_order.wait.interactor;

public class WaitPayResult {
    public WaitStatus waitStatus;

    public String message;

    public String authCode;
}
