/*
 * Callback the adapter calls with the tapped order, only while it shows succeeded orders.
 */
package com.welvoza.reserve.team_order.order_detail.adapter;

import com.welvoza.reserve.team_order.order_detail.entity.TeamOrder;

public interface OnTeamOrderOrderClickListener {
    void onOrderClick(TeamOrder order);
}
