/*
 * Runnable base that asks its scheduler whether its run was cancelled; isCanceled needs a checker
 * set first, which TimeoutExecutor.delay does.
 */
package com.syvotro.android.bluetooth.util;

public abstract class TimeoutTask implements Runnable {
    private TimeoutChecker timeoutChecker;

    protected boolean isCanceled() {
        return timeoutChecker.checkIfCanceled(this);
    }

    public void setTimeoutChecker(TimeoutChecker timeoutChecker) {
        this.timeoutChecker = timeoutChecker;
    }
}
