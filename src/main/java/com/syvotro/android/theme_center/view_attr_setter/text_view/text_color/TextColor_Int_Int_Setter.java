package com.syvotro.android.theme_center.view_attr_setter.text_view.text_color;

import android.content.Context;
import android.widget.TextView;

import com.syvotro.android.theme_center.view_attr_setter.AttrValueGetter;
import com.syvotro.android.theme_center.view_attr_setter.AttrValueSetter;

/**
 * Uses the getter's integer as the text color without change. It must therefore be an ARGB value
 * like 0xFF000000, not a resource id.
 */
public class TextColor_Int_Int_Setter extends AttrValueSetter<TextView, Integer, Integer> {
    public TextColor_Int_Int_Setter(Context context, AttrValueGetter<Integer> getter, TextView textView, String valueId) {
        super(context, getter, textView, valueId);
    }

    @Override
    public void set(TextView textView, Integer colorR) {
        textView.setTextColor(colorR);
    }

    @Override
    public Integer convert(Integer k) {
        return k;
    }
}
