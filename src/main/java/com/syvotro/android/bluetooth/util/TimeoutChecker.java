/*
 * Lets a scheduled task ask its scheduler whether its pending run was cancelled.
 */
package com.syvotro.android.bluetooth.util;

interface TimeoutChecker {
    boolean checkIfCanceled(Runnable runnable);
}
