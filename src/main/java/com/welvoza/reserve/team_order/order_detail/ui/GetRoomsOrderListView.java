/*
 * Screen operations the presenter drives: a loading indicator, error display, and either replacing
 * or extending the shown order list.
 */
package com.welvoza.reserve.team_order.order_detail.ui;

import com.welvoza.reserve.team_order.order_detail.entity.TeamOrder;

import java.util.List;

public interface GetRoomsOrderListView {
    void showLoading(String message);
    void hideLoading();
    void showErrorMessage(String errorMessage);

    void showTeamOrderList(List<TeamOrder> teamOrderList);
    void appendTeamOrderList(List<TeamOrder> teamOrderList);
}
