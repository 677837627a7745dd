/*
 * Pairs an option's display name with the click listener TakeFoodWayAdapter attaches to that
 * option's whole row.
 */
package com.welvoza.reserve.order_pager.ui.adapter_take_food_way;

import android.view.View;

public class TakeFoodWayModel {
    public String name;

    public View.OnClickListener onClickListener;

    public TakeFoodWayModel(String name, View.OnClickListener onClickListener) {
        this.name = name;
        this.onClickListener = onClickListener;
    }

}
