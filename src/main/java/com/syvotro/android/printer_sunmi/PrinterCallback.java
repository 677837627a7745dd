/*
 * Callback contract that receives a result string and returns a result string.
 */
package com.syvotro.android.printer_sunmi;

public interface PrinterCallback{
    void onReturnString(String result);
    String getResult();
}
