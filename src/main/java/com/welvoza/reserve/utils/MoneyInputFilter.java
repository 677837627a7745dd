/*
 * Rejects an edit when the text it would produce starts with a point, holds two points, or has
 * more than two digits after the point.
 */
package com.welvoza.reserve.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets an amount take digits and one decimal point with at most two decimals.
 */
public class MoneyInputFilter implements InputFilter {
    private static final int DECIMAL_DIGITS = 2;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The field's text as it would read after the edit: the kept start, the new characters,
        // then the kept end.
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
        if (result.startsWith(".")) {
            // An empty return drops the edit and null accepts it, so typing "5" after "12.34" is
            // dropped because it would make three decimals.
            return "";
        }
        int dot = result.indexOf('.');
        if (dot >= 0 && (result.indexOf('.', dot + 1) >= 0 || result.length() - dot - 1 > DECIMAL_DIGITS)) {
            return "";
        }
        return null;
    }
}
