/*
 * An EditText that checks its length against each LengthFilter set on it after every change that
 * adds characters. It calls its listener when the text reaches a filter's limit.
 */
package com.galtaria.lib_safakeyboard;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The masked password field: tells its listener when the text reaches the length its
 * LengthFilter allows.
 */
public class PwdEidtTextCoustonView extends EditText {
    private OnEidtTextChangeListener onEidtTextChangeListener;

    public PwdEidtTextCoustonView(Context context) {
        super(context);
    }

    public PwdEidtTextCoustonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stores the int as the view's tag.
     */
    public void setEidtPwdTag(int tag) {
        setTag(tag);
    }

    public void setOnEidtTextChangeListener(OnEidtTextChangeListener listener) {
        this.onEidtTextChangeListener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Deletions and same-length replacements do not notify, so deleting from a full field does
        // not fire again. With no listener, nothing is checked.
        if (onEidtTextChangeListener == null || lengthAfter <= lengthBefore) {
            return;
        }
        // Fires once per matching LengthFilter. For example, with max 6, typing the sixth
        // character gives length 6 >= 6 and fires.
        for (InputFilter filter : getFilters()) {
            if (filter instanceof InputFilter.LengthFilter
                    && text.length() >= ((InputFilter.LengthFilter) filter).getMax()) {
                onEidtTextChangeListener.onEidtTextLengthFull();
            }
        }
    }

    public interface OnEidtTextChangeListener {
        void onEidtTextLengthFull();
    }
}
