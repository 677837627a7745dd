/*
 * Holds the icon, name text and selection hint views of one shop row, looked up by id once when
 * the row is created, so binding does not search the view tree again.
 */
package com.welvoza.reserve.team_order.adapter_shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.team_order.ui.RoundImageView;

public class TeamOrderShopHolder extends RecyclerView.ViewHolder {
  public RoundImageView icon;
  public TextView name;
  public ImageView hint;
  public TeamOrderShopHolder(View viewItem) {
    super(viewItem);
    icon = viewItem.findViewById(R.id.adapter_item_team_order_shop_icon);
    name = viewItem.findViewById(R.id.adapter_item_team_order_shop_name);
    hint = viewItem.findViewById(R.id.adapter_item_team_order_select_icon);
  }
}
