/*
 * Carries one food row's data as public fields, all set by the single constructor: name, an int
 * price, a fractional quantity, a label, and flags for the header and divider line.
 */
package com.welvoza.reserve.order_pager.ui.adapter;

import com.welvoza.reserve.main.ViewModel;

public class FoodViewModel extends ViewModel {
    public boolean showHeader;
    public String foodName;
    public int foodPrice;
    public double foodNum;
    public String foodLabel;
    public boolean showLine;

    /**
     * Arguments come in a different order from the field declarations: name, price, quantity,
     * label, then the header flag and the line flag.
     */
    public FoodViewModel(String foodName, int foodPrice, double foodNum, String foodLabel, boolean showHeader, boolean showLine) {
        this.foodName = foodName;
        this.foodPrice = foodPrice;
        this.foodNum = foodNum;
        this.foodLabel = foodLabel;
        this.showHeader = showHeader;
        this.showLine = showLine;
    }
}
