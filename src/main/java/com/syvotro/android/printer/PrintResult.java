/*
 * Carries a job outcome: a success flag and an error text.
 */
package com.syvotro.android.printer;

public class PrintResult {
    public boolean success;
    public String errorMessage;
}
