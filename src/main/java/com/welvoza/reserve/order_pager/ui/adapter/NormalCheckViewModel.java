/*
 * Holds the data for a checkable two-text row: label and value, check state, bottom text color,
 * bold and divider flags, and whether the right icon shows and the row accepts touches. The one
 * constructor sets all eight fields, and setValue lets the value change after construction.
 */
package com.welvoza.reserve.order_pager.ui.adapter;

import android.graphics.Color;

import com.welvoza.reserve.main.ViewModel;

public class NormalCheckViewModel extends ViewModel {
    public boolean isChecked;
    public String label;
    public String value;
    public boolean showLine;
    public int bottomTxtColor = Color.rgb(0x99, 0x99, 0x99);
    public boolean isBold;
    public boolean showRight;
    public boolean canTouch;

    public NormalCheckViewModel(String label, String value, boolean showLine, int bottomTxtColor, boolean isBold, boolean showRight, boolean canTouch, boolean isChecked) {
        this.label = label;
        this.value = value;
        this.showLine = showLine;
        this.bottomTxtColor = bottomTxtColor;
        this.isBold = isBold;
        this.showRight = showRight;
        this.canTouch = canTouch;
        this.isChecked = isChecked;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }
}
