/*
 * Sets a view's background color from a color string, which convert parses into the int that set
 * applies.
 */
package com.syvotro.android.theme_center.view_attr_setter.view.background_color;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.syvotro.android.theme_center.view_attr_setter.AttrValueGetter;
import com.syvotro.android.theme_center.view_attr_setter.AttrValueSetter;

public class BackgroundColor_Int_String_Setter extends AttrValueSetter<View, Integer, String> {
    public BackgroundColor_Int_String_Setter(Context context, AttrValueGetter<String> getter, View view, String holderName) {
        super(context, getter, view, holderName);
    }
    @Override
    public void set(View view, Integer data) {
        view.setBackgroundColor(data);
    }
    @Override
    public Integer convert(String obj) {
        // Color.parseColor accepts #RRGGBB, #AARRGGBB or a known color name, e.g. "#FF0000" gives
        // 0xFFFF0000, and throws IllegalArgumentException for anything it cannot parse.
        return Color.parseColor(obj);
    }
}
