/*
 * Turns raw key events into typed text, keeping one Editable buffer per input device. Keys other
 * than Enter go through onKeyListener into TextKeyListener, which edits that device's buffer. On
 * Enter release, the buffered text is handed to the TextInputListener along with the device id,
 * and the buffer is emptied. D-pad keys are left unhandled so that other code can still use them
 * for navigation.
 */
package com.syvotro.android.block;

import android.text.Editable;
import android.text.method.KeyListener;
import android.text.method.TextKeyListener;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;

public class KeyEventProcessor implements KeyEventListener {

    private TextInputListener textInputListener;

    private KeyListener textKeyListener = new TextKeyListener(TextKeyListener.Capitalize.NONE, false);

    /**
     * Keyed by device id, so two keyboards typing at once fill separate buffers.
     */
    private SparseArray<Editable> editables = new SparseArray<>();

    public KeyEventProcessor() {}

    public KeyEventProcessor(TextInputListener textInputListener) {
        this.textInputListener = textInputListener;
    }

    @Override
    public boolean onKeyEvent(KeyEvent keyEvent) {
        // For Enter only the release acts, and both press and release return true. Example: device
        // 3 types h and i, then releases Enter, which calls onTextInput("hi", 3) and leaves that
        // buffer empty.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER || keyEvent.getKeyCode() == KeyEvent.KEYCODE_NUMPAD_ENTER) {
            if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                Editable editable = getEditable(keyEvent.getDeviceId());
                String text = editable.toString();
                // The text is read before clearing, so the listener gets it even though the buffer
                // is already empty when it is called.
                editable.clear();
                if (textInputListener != null) {
                    textInputListener.onTextInput(text, keyEvent.getDeviceId());
                }
            }
        } else {
            // The result depends on the key: false for D-pad keys, so the manager can offer them
            // elsewhere, and true for every other key.
            return onKeyListener.onKey(null, keyEvent.getKeyCode(), keyEvent);
        }
        return true;
    }

    public void setTextInputListener(TextInputListener textInputListener) {
        this.textInputListener = textInputListener;
    }

    private Editable getEditable(int deviceId) {
        // Creates an empty buffer the first time a device is seen.
        if (editables.indexOfKey(deviceId) < 0) {
            editables.put(deviceId, Editable.Factory.getInstance().newEditable(""));
        }
        return editables.get(deviceId);
    }

    private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // ignore key
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                    || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                    || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT
                    || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
                    || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN_LEFT
                    || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN_RIGHT
                    || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP_LEFT
                    || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP_RIGHT
                    || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
                // Returning false leaves these navigation keys to other handlers, and the buffer
                // is not touched.
                return false;
            } else {
                Editable editable = getEditable(event.getDeviceId());
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Passing a null view is fine here because the listener edits only the given
                    // Editable.
                    textKeyListener.onKeyDown(null, editable, keyCode, event);
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    textKeyListener.onKeyUp(null, editable, keyCode, event);
                } else {
                    textKeyListener.onKeyOther(null, editable, event);
                }
                return true;
            }
        }
    };
}
