/*
 * Sets a view's background from a drawable resource id: convert resolves the id into a Drawable
 * with the inherited context, and set installs it as the view's background.
 */
package com.syvotro.android.theme_center.view_attr_setter.view.background_drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.syvotro.android.theme_center.view_attr_setter.AttrValueGetter;
import com.syvotro.android.theme_center.view_attr_setter.AttrValueSetter;

public class BackgroundDrawable_Drawable_Int_Setter extends AttrValueSetter<View, Drawable, Integer> {
    public BackgroundDrawable_Drawable_Int_Setter(Context context, AttrValueGetter<Integer> getter, View view, String holderName) {
        super(context, getter, view, holderName);
    }

    @Override
    public void set(View view, Drawable data) {
        view.setBackgroundDrawable(data);
    }

    @Override
    public Drawable convert(Integer obj) {
        // ContextCompat.getDrawable throws Resources.NotFoundException when the id does not name a
        // drawable in this context's resources.
        return ContextCompat.getDrawable(getContext(), obj);
    }
}
