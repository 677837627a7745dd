package com.syvotro.android.theme_center.view_attr_setter.text_view.text_color;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.syvotro.android.theme_center.view_attr_setter.AttrValueGetter;
import com.syvotro.android.theme_center.view_attr_setter.AttrValueSetter;

/**
 * Parses a color string from the getter with Color.parseColor, so "#00FF00" gives 0xFF00FF00. That
 * value is set as the text color. A malformed string throws IllegalArgumentException during
 * update.
 */
public class TextColor_Int_String_Setter extends AttrValueSetter<TextView, Integer, String> {
    public TextColor_Int_String_Setter(Context context, AttrValueGetter<String> getter, TextView textView, String valueId) {
        super(context, getter, textView, valueId);
    }

    @Override
    public void set(TextView textView, Integer colorR) {
        textView.setTextColor(colorR);
    }

    @Override
    public Integer convert(String colorString) {
        return Color.parseColor(colorString);
    }
}
