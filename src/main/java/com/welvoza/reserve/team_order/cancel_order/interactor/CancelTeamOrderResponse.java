/*
 * Result of a cancel call: a success flag and the matching message.
 */
package com.welvoza.reserve.team_order.cancel_order.interactor;

public class CancelTeamOrderResponse {
    public boolean success;
    public String successMessage;
    public String errorMessage;
}
