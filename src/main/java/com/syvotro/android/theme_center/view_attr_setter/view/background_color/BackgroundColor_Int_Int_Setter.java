/*
 * Sets a view's background color from an Integer color value; convert returns its argument
 * unchanged because the source and target types are both Integer, so set receives the same value.
 */
package com.syvotro.android.theme_center.view_attr_setter.view.background_color;

import android.content.Context;
import android.view.View;

import com.syvotro.android.theme_center.view_attr_setter.AttrValueGetter;
import com.syvotro.android.theme_center.view_attr_setter.AttrValueSetter;

public class BackgroundColor_Int_Int_Setter extends AttrValueSetter<View, Integer, Integer> {

    public BackgroundColor_Int_Int_Setter(Context context, AttrValueGetter<Integer> getter, View view, String holderName) {
        super(context, getter, view, holderName);
    }

    @Override
    public void set(View view, Integer data) {
        // The int is taken as a packed ARGB color, not a resource id.
        view.setBackgroundColor(data);
    }

    @Override
    public Integer convert(Integer obj) {
        return obj;
    }
}
