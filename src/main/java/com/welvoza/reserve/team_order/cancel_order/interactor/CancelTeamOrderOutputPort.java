/*
 * Callbacks for the start, the success message and the error message of a cancel request.
 */
package com.welvoza.reserve.team_order.cancel_order.interactor;

public interface CancelTeamOrderOutputPort {
    void startRequesting();
    void succeed(String message);
    void failed(String errorMessage);
}
