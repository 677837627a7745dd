package com.syvotro.android.theme_center.view_attr_setter.text_view.text_color;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syvotro.android.theme_center.view_attr_setter.AttrValueGetter;
import com.syvotro.android.theme_center.view_attr_setter.AttrValueSetter;

/**
 * Resolves a color resource id from the getter into a ColorStateList through ContextCompat and the
 * setter's context. The result becomes the TextView's text color, so a selector resource can give
 * different colors per view state.
 */
public class TextColor_ColorStateList_Int_Setter extends AttrValueSetter<TextView, ColorStateList, Integer> {
    public TextColor_ColorStateList_Int_Setter(Context context, AttrValueGetter<Integer> getter, TextView textView, String valueId) {
        super(context, getter, textView, valueId);
    }

    @Override
    public void set(TextView textView, ColorStateList colorStateList) {
        textView.setTextColor(colorStateList);
    }

    @Override
    public ColorStateList convert(Integer k) {
        // This needs the context to be alive when update runs.
        return ContextCompat.getColorStateList(getContext(), k);
    }
}
