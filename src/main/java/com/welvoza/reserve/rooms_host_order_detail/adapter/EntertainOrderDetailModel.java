/*
 * One row of the order-detail list. Each constructor fills only the fields for one row kind and
 * leaves the rest at Java defaults (null, 0, false). The adapter picks the kind from those fields:
 * a non-null clickListener wins, then complicated, then a non-null dishDtoList, and otherwise the
 * row shows plain hint and value text.
 */
package com.welvoza.reserve.rooms_host_order_detail.adapter;

import android.view.View;

import com.welvoza.reserve.order_pager.entity.ZysOrderDetailListEntity;

import java.util.List;

public class EntertainOrderDetailModel {

    public String hint;
    public String value;
    public int icon;
    /**
     * When true and no clickListener is set, value goes to the complicated view, or "--" is shown
     * if it is empty.
     */
    public boolean complicated;
    /**
     * Read only for plain-text rows, where true hides the bottom line.
     */
    public boolean hindeBottomLine;
    public List<ZysOrderDetailListEntity> dishDtoList;
    public View.OnClickListener clickListener;

    public EntertainOrderDetailModel(String hint, String value) {
        this.hint = hint;
        this.value = value;
    }

    public EntertainOrderDetailModel(String hint, String value, boolean complicated) {
        this.hint = hint;
        this.value = value;
        this.complicated = complicated;
    }


    public EntertainOrderDetailModel(String hint, String value, boolean complicated, boolean hindeBottomLine) {
        this.hint = hint;
        this.value = value;
        this.complicated = complicated;
        this.hindeBottomLine = hindeBottomLine;
    }

    public EntertainOrderDetailModel(String hint, List<ZysOrderDetailListEntity> dishDtoList) {
        this.hint = hint;
        this.dishDtoList = dishDtoList;
    }

    public EntertainOrderDetailModel(String hint, int icon, View.OnClickListener clickListener) {
        this.hint = hint;
        this.icon = icon;
        this.clickListener = clickListener;
    }
}
