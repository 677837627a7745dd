/*
 * Callback pairing a getter for a result string with a hook that receives a returned string.
 */
package com.syvotro.android.sunmi_k1_printer;

public interface PrinterCallback {
    String getResult();

    void onReturnString(String result);
}
