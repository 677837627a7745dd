/*
 * Single shared dispatcher that offers each key event to registered listeners, starting with the
 * newest. The KeyEventProcessor made in the constructor is registered first, so it is asked last
 * and sees only events no later listener took.
 */
package com.syvotro.android.block;

import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

public class KeyEventManager {

    private static KeyEventManager instance;

    private List<KeyEventListener> keyEventListeners;

    private KeyEventManager() {
        keyEventListeners = new ArrayList<>();
        KeyEventProcessor keyEventProcessor = new KeyEventProcessor(TextInputManager.getInstance());
        keyEventListeners.add(keyEventProcessor);
    }

    /**
     * Created lazily on first use; every caller gets the same instance.
     */
    public static KeyEventManager getInstance() {
        if (instance == null) {
            instance = new KeyEventManager();
        }
        return instance;
    }

    public void addKeyEventListener(KeyEventListener keyEventListener) {
        // Ignores a duplicate so a listener is never asked twice for one event.
        if (! keyEventListeners.contains(keyEventListener)) {
            keyEventListeners.add(keyEventListener);
        }
    }

    public void removeKeyEventListener(KeyEventListener keyEventListener) {
        keyEventListeners.remove(keyEventListener);
    }

    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        boolean consumed = false;
        // Iterates a copy, so a listener may register or unregister during dispatch. Walking
        // backward asks the most recently added listener first, and the first true stops the loop.
        List<KeyEventListener> listeners = new ArrayList<>(keyEventListeners);
        for (int i = listeners.size() - 1; i >= 0; i--) {
            KeyEventListener listener = listeners.get(i);
            if (listener.onKeyEvent(keyEvent)) {
                consumed = true;
                break;
            }
        }
        return consumed;
    }

}
