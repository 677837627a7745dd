/*
 * Receives the adapter position of the shop row the user tapped.
 */
package com.welvoza.reserve.team_order.adapter_shop;

public interface OnTeamOrderShopClickListener {
  void onClick(int position);
}
