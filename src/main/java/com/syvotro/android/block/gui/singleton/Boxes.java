/*
 * Process-wide registry of boxes. It forwards activity lifecycle calls, back presses and key
 * events to the boxes in the order they were added. The activity must be handed in through init so
 * that key dispatch can see which view has focus; it is held only weakly. onDestroy tears down
 * every box and empties the list, so boxes added afterwards form a new set.
 */
package com.syvotro.android.block.gui.singleton;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.syvotro.android.block.Box;
import com.syvotro.android.block.KeyEventManager;
import com.syvotro.android.block.gui.GuiPiece;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 持有所有 Box 的单例。
 */
public class Boxes {
    private static final Boxes ourInstance = new Boxes();

    /**
     * Insertion order matters: the first box added is asked first for back presses.
     */
    private final List<Box<GuiPiece>> boxes = new ArrayList<>();

    /**
     * Held weakly so the registry does not keep a finished activity alive; null until init is
     * called.
     */
    private WeakReference<Activity> activityReference;

    private Boxes() {
    }

    public static Boxes getInstance() {
        return ourInstance;
    }

    public void addBox(Box<GuiPiece> box) {
        boxes.add(box);
    }

    public Box<GuiPiece> getBox(int index) {
        return boxes.get(index);
    }

    public List<Box<GuiPiece>> getBoxes() {
        // Read-only view of the live list, so later adds and the clear in onDestroy show through
        // it.
        return Collections.unmodifiableList(boxes);
    }

    /**
     * Returns null when no box has been added, and the same after onDestroy.
     */
    public Box<GuiPiece> getFirstBox() {
        if (boxes.size() > 0) {
            return boxes.get(0);
        }
        return null;
    }

    public Box<GuiPiece> getLastBox() {
        if (boxes.size() > 0) {
            return boxes.get(boxes.size() - 1);
        }
        return null;
    }

    /**
     * The first box whose back returns true consumes the press, and later boxes are not asked.
     * false means no box handled it.
     */
    public boolean onBackPressed() {
        for (Box<GuiPiece> box : boxes) {
            if (box.back()) {
                return true;
            }
        }
        return false;
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        if (isEditTextFocused() || isBackEvent(event)) {
            // 输入框获得焦点或是返回键时，不分发事件。
            return false;
        } else {
            return KeyEventManager.getInstance().dispatchKeyEvent(event);
        }
    }

    private boolean isEditTextFocused() {
        // Before init, or once the activity has been collected, this reports no focused input, so
        // keys are dispatched.
        Activity activity = getActivity();
        if (activity == null) {
            return false;
        }
        View view = activity.getCurrentFocus();
        if (view instanceof EditText) {
            return true;
        } else {
            return false;
        }
    }

    private Activity getActivity() {
        if (activityReference != null) {
            return activityReference.get();
        } else {
            return null;
        }
    }

    private boolean isBackEvent(KeyEvent event) {
        return event.getKeyCode() == KeyEvent.KEYCODE_BACK;
    }

    public void init(Activity activity) {
        activityReference = new WeakReference<>(activity);
    }

    public void onResume() {
        for (Box<GuiPiece> box : boxes) {
            box.onResume();
        }
    }

    public void onPause() {
        for (Box<GuiPiece> box : boxes) {
            box.onPause();
        }
    }

    public void onDestroy() {
        for (Box<GuiPiece> box : boxes) {
            box.onDestroy();
        }
        boxes.clear();
    }
}
