/*
 * Handles one key event; returning true stops KeyEventManager from offering it further.
 */
package com.syvotro.android.block;

import android.view.KeyEvent;

public interface KeyEventListener {

    boolean onKeyEvent(KeyEvent keyEvent);

}
