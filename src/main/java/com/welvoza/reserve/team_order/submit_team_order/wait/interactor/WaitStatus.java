/*
 * Poll outcome: Waiting means poll again, and Finished means the result is ready.
 */
package com.welvoza.reserve.team_order.submit_team_order.wait.interactor;

public enum WaitStatus {
    Waiting,
    Finished
}
