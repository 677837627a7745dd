/*
 * Receives the confirmed option and its index, which is -1 when it is not in the item list.
 */
package com.syvotro.android.option_dialog;

public interface OptionCallback {

    void onConfirmOption(OptionItem optionItem, int index);

}
