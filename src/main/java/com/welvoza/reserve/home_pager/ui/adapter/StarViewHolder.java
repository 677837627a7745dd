/*
 * Holds the single star ImageView of one item, found once per holder so that StarAdapter can
 * restyle it on every bind.
 */
package com.welvoza.reserve.home_pager.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

public class StarViewHolder extends RecyclerView.ViewHolder {

    ImageView starIcon;

    public StarViewHolder(View view) {
        super(view);
        starIcon = view.findViewById(R.id.item_home_shop_star_icon);
    }
}
