/*
 * Plain holder of one tab's label, drawable resource id and click listener, all public and
 * mutable.
 */
package com.welvoza.reserve.main_pager.adapter;

import android.view.View;

public class MainTabModel {
    public String name;
    public int iconDrawable;
    public View.OnClickListener onClickListener;

    public MainTabModel(String name, int iconDrawable, View.OnClickListener listener) {
        this.name = name;
        this.iconDrawable = iconDrawable;
        this.onClickListener = listener;
    }
}
