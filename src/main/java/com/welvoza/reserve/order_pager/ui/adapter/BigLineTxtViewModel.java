/*
 * Data for one label/value row: its text, several display flags, and an optional list of refund
 * reasons. Each constructor fills a longer prefix of the fields; anything it leaves out keeps the
 * Java default of false or null, except rightTxtColor, which defaults to gray.
 */
package com.welvoza.reserve.order_pager.ui.adapter;

import android.graphics.Color;

import com.welvoza.reserve.main.ViewModel;
import com.welvoza.reserve.order_pager.entity.RefundReasonEntity;

import java.util.List;

public class BigLineTxtViewModel extends ViewModel {

    public String label;
    public String value;
    public boolean showLine;
    /**
     * The gray default holds unless one of the constructors that takes a color is used, or the
     * public field is set directly.
     */
    public int rightTxtColor = Color.rgb(153, 153, 153);
    public boolean isBold;
    public boolean showRight; //是否显示右边的箭头
    public boolean canTouch; //是否可以点击 不可点击的没有点击取色效果
    public boolean isLeftBold;
    /**
     * Set only by the eight-argument constructor; the other constructors leave it null.
     */
    public List<RefundReasonEntity> reasonList;//退款原因列表

    public BigLineTxtViewModel(String label, String value) {
        this.label = label;
        this.value = value;
    }

    /**
     * Leaves label and value null until they are assigned through the public fields or setValue.
     */
    public BigLineTxtViewModel() {
    }

    public BigLineTxtViewModel(String label, String value, boolean showLine, int rightTxtColor, boolean isBold, boolean showRight) {
        this.label = label;
        this.value = value;
        this.showLine = showLine;
        this.rightTxtColor = rightTxtColor;
        this.isBold = isBold;
        this.showRight = showRight;
    }

    public BigLineTxtViewModel(String label, String value, boolean showLine, int rightTxtColor, boolean isBold, boolean showRight, boolean canTouch) {
        this.label = label;
        this.value = value;
        this.showLine = showLine;
        this.rightTxtColor = rightTxtColor;
        this.isBold = isBold;
        this.showRight = showRight;
        this.canTouch = canTouch;
    }

    public BigLineTxtViewModel(String label, String value, boolean showLine, int rightTxtColor, boolean isBold, boolean showRight, boolean canTouch, List<RefundReasonEntity> list) {
        this.label = label;
        this.value = value;
        this.showLine = showLine;
        this.rightTxtColor = rightTxtColor;
        this.isBold = isBold;
        this.showRight = showRight;
        this.canTouch = canTouch;
        this.reasonList = list;
    }

    /**
     * Changes the row's value in place; the field is also public, so it can be written directly
     * too.
     */
    public void setValue(String value) {
        this.value = value;
    }

    public void setLeftBold(boolean leftBold) {
        isLeftBold = leftBold;
    }

    public String getLabel() {
        return label;
    }
}
