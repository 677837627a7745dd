/*
 * Receives the outcome of an asynchronous print job.
 */
package com.syvotro.android.printer;

public interface PrintOutputPort {
    void result(PrintResult printResult);
}
