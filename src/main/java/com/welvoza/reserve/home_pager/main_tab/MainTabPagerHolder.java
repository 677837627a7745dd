/*
 * Holds the nested RecyclerView of one pager page. The lookup happens once per holder instead of
 * on every bind.
 */
package com.welvoza.reserve.home_pager.main_tab;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

public class MainTabPagerHolder extends RecyclerView.ViewHolder {

    public RecyclerView recycler;

    public MainTabPagerHolder(View itemView) {
        super(itemView);
        recycler = itemView.findViewById(R.id.item_main_tab_pager_recycler);
    }
}
