/*
 * Pairs a text key with a weakly held view, so a binding does not keep the view alive.
 */
package com.melvenex.canteen.language;

import android.view.View;

import java.lang.ref.WeakReference;

public class ViewObserver<T extends View> {
    public String key;
    public WeakReference<T> view;

    public ViewObserver(String key, T view) {
        this.key = key;
        this.view = new WeakReference<>(view);
    }
}
