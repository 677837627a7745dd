package com.syvotro.android.theme_center.view_attr_setter.text_view.hint_text_color;

import android.content.Context;
import android.widget.TextView;

import com.syvotro.android.theme_center.view_attr_setter.AttrValueGetter;
import com.syvotro.android.theme_center.view_attr_setter.AttrValueSetter;

/**
 * Applies the getter's integer directly as the hint color. The value must already be an ARGB color
 * such as 0xFFFF0000, not a resource id, because convert does no lookup.
 */
public class HintTextColor_Int_Int_Setter extends AttrValueSetter<TextView, Integer, Integer> {
    public HintTextColor_Int_Int_Setter(Context context, AttrValueGetter<Integer> getter, TextView textView, String valueId) {
        super(context, getter, textView, valueId);
    }

    @Override
    public void set(TextView textView, Integer colorR) {
        textView.setHintTextColor(colorR);
    }

    @Override
    public Integer convert(Integer colorR) {
        return colorR;
    }
}
