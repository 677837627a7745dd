/*
 * Lazily created singleton that passes text input to its registered listeners, newest first, and
 * stops at the first listener that returns true. Listeners are kept in registration order, without
 * duplicates.
 */
package com.syvotro.android.block;

import java.util.ArrayList;
import java.util.List;

public class TextInputManager implements TextInputListener {
    private static TextInputManager instance;
    private List<TextInputListener> textInputListeners;

    private TextInputManager() {
        this.textInputListeners = new ArrayList<>();
    }

    public static TextInputManager getInstance() {
        if (instance == null) {
            instance = new TextInputManager();
        }

        return instance;
    }

    public void addTextInputListener(TextInputListener listener) {
        if (!textInputListeners.contains(listener)) {
            textInputListeners.add(listener);
        }
    }

    public void removeTextInputListener(TextInputListener listener) {
        textInputListeners.remove(listener);
    }

    @Override
    public boolean onTextInput(String text, int type) {
        // Iterates a copy, so listeners can add or remove listeners during dispatch.
        List<TextInputListener> copiedTextInputListeners = new ArrayList<>(textInputListeners);
        //后注册的先回调
        for (int i = copiedTextInputListeners.size() - 1; i >= 0; i--) {
            TextInputListener listener = copiedTextInputListeners.get(i);
            if (listener.onTextInput(text, type)) {
                return true;
            }
        }
        // false means no listener consumed the input, which includes the case where none is
        // registered.
        return false;
    }
}
