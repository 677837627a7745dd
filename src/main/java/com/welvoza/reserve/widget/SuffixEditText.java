package com.welvoza.reserve.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText that draws a unit (for example "厘米") right after the entered text.
 */
public class SuffixEditText extends AppCompatEditText {

    private String suffix = "";

    public SuffixEditText(Context context) {
        super(context);
    }

    public SuffixEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuffixEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix == null ? "" : suffix;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The unit follows the text only once something is entered, so it never overlaps the hint.
        if (suffix.isEmpty() || getText() == null || getText().length() == 0) {
            return;
        }
        Paint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        float x = getCompoundPaddingLeft() + paint.measureText(getText().toString());
        canvas.drawText(" " + suffix, x, getBaseline(), paint);
    }
}
