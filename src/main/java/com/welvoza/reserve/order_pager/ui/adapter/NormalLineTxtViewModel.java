/*
 * Holds the data for a left-label, right-value row, with right text color, bold, divider,
 * right-icon and touch flags. Four constructors fill different subsets of the fields, and any
 * field a constructor skips keeps its default.
 */
package com.welvoza.reserve.order_pager.ui.adapter;

import android.graphics.Color;

import com.welvoza.reserve.main.ViewModel;

public class NormalLineTxtViewModel extends ViewModel {
    public
    String label;
    public String value;
    public boolean showLine;
    /**
     * Stays gray #999999 only when built with the no-argument or two-argument constructor; the
     * other two constructors overwrite it.
     */
    public int rightTxtColor = Color.rgb(0x99, 0x99, 0x99);
    public boolean isBold;
    public boolean showRight;
    public boolean canTouch;

    /**
     * Leaves canTouch false; use the seven-argument form to make the row touchable.
     */
    public NormalLineTxtViewModel(String label, String value, boolean showLine, int rightTxtColor, boolean isBold, boolean showRight) {
        this.label = label;
        this.value = value;
        this.showLine = showLine;
        this.rightTxtColor = rightTxtColor;
        this.isBold = isBold;
        this.showRight = showRight;
    }

    public NormalLineTxtViewModel(String label, String value, boolean showLine, int rightTxtColor, boolean isBold, boolean showRight, boolean canTouch) {
        this.label = label;
        this.value = value;
        this.showLine = showLine;
        this.rightTxtColor = rightTxtColor;
        this.isBold = isBold;
        this.showRight = showRight;
        this.canTouch = canTouch;
    }

    public NormalLineTxtViewModel() {

    }

    /**
     * Sets only label and value, so the color stays gray and showLine, isBold, showRight and
     * canTouch stay false.
     */
    public NormalLineTxtViewModel(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }
}
