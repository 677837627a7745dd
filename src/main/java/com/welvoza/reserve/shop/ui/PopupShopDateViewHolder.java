/*
 * Looks up a date row's background, text and separator line once in the constructor, so that
 * binding can reuse these views.
 */
package com.welvoza.reserve.shop.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

public class PopupShopDateViewHolder extends RecyclerView.ViewHolder{

    public View menuItemBG;
    public TextView textView;
    public View line;

    public PopupShopDateViewHolder(View itemView) {
        super(itemView);
        menuItemBG = itemView.findViewById(R.id.shop_date_item_bg);
        textView = (TextView) itemView.findViewById(R.id.tv_shop_date_text);
        line = itemView.findViewById(R.id.view_shop_date_line);
    }



}
