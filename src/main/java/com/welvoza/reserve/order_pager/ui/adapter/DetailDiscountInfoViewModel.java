/*
 * Data for one discount row: label, value, right text color and two flags. The single constructor
 * sets every field, so the gray default on rightTxtColor is always replaced by the color passed
 * in.
 */
package com.welvoza.reserve.order_pager.ui.adapter;

import android.graphics.Color;

import com.welvoza.reserve.main.ViewModel;

public class DetailDiscountInfoViewModel extends ViewModel {

    public String label;
    public String value;

    public int rightTxtColor = Color.rgb(153, 153, 153);
    public boolean showRight; //是否显示右边的箭头
    public boolean canTouch; //是否可以点击 不可点击的没有点击取色效果


    public DetailDiscountInfoViewModel(String label, String value, int rightTxtColor, boolean showRight, boolean canTouch) {
        this.label = label;
        this.value = value;
        this.rightTxtColor = rightTxtColor;
        this.showRight = showRight;
        this.canTouch = canTouch;
    }
}
