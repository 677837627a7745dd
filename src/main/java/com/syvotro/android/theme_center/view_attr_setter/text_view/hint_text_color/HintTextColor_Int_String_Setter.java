package com.syvotro.android.theme_center.view_attr_setter.text_view.hint_text_color;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.syvotro.android.theme_center.view_attr_setter.AttrValueGetter;
import com.syvotro.android.theme_center.view_attr_setter.AttrValueSetter;

/**
 * Reads a color string from the getter and parses it with Color.parseColor, so "#FF0000" becomes
 * 0xFFFF0000. That value is applied as the hint color. An unrecognised string makes parseColor
 * throw IllegalArgumentException during update.
 */
public class HintTextColor_Int_String_Setter extends AttrValueSetter<TextView, Integer, String> {
    public HintTextColor_Int_String_Setter(Context context, AttrValueGetter<String> getter, TextView textView, String valueId) {
        super(context, getter, textView, valueId);
    }

    @Override
    public void set(TextView textView, Integer colorR) {
        textView.setHintTextColor(colorR);
    }

    @Override
    public Integer convert(String colorString) {
        return Color.parseColor(colorString);
    }
}
