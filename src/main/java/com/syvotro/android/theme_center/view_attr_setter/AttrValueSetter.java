/*
 * Binds one view and one value id to a getter. On update it reads the raw value, turns it into the
 * view's type with convert, and applies it with set. The view and context are held weakly, so
 * update does nothing once the view is collected, and getContext can then return null.
 */
package com.syvotro.android.theme_center.view_attr_setter;

import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;

public abstract class AttrValueSetter<V extends View, T, K> {
    private WeakReference<Context> contextReference;
    private AttrValueGetter<K> getter;
    private WeakReference<V> viewReference;
    private String valueId;

    public AttrValueSetter(Context context, AttrValueGetter<K> getter, V view, String valueId) {
        this.contextReference = new WeakReference<Context>(context);
        this.getter = getter;
        this.viewReference = new WeakReference<>(view);
        this.valueId = valueId;
    }

    public void update() {
        View view = viewReference.get();
        if (view != null) {
            set((V) view, convert(getter.getValue(valueId)));
        }
    }

    protected Context getContext() {
        return contextReference.get();
    }

    public abstract void set(V view, T value);

    public abstract T convert(K k);
}
