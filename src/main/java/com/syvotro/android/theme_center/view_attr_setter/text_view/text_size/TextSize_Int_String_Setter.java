package com.syvotro.android.theme_center.view_attr_setter.text_view.text_size;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import com.syvotro.android.theme_center.view_attr_setter.AttrValueGetter;
import com.syvotro.android.theme_center.view_attr_setter.AttrValueSetter;

/**
 * Takes an integer size from the getter and passes it through convert unchanged. It is applied in
 * density-independent units via COMPLEX_UNIT_DIP.
 */
public class TextSize_Int_String_Setter extends AttrValueSetter<TextView, Integer, Integer> {
    public TextSize_Int_String_Setter(Context context, AttrValueGetter<Integer> getter, TextView textView, String valueId) {
        super(context, getter, textView, valueId);
    }

    @Override
    public void set(TextView textView, Integer sizeInDp) {
        // For example, a value of 16 becomes 16dp, which is 32 pixels on a screen with density
        // 2.0.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeInDp);
    }

    @Override
    public Integer convert(Integer k) {
        return k;
    }
}
