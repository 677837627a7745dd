/*
 * Handler for text input; returning true stops TextInputManager from passing the input to further
 * listeners.
 */
package com.syvotro.android.block;

public interface TextInputListener {
    boolean onTextInput(String text, int type);
}
