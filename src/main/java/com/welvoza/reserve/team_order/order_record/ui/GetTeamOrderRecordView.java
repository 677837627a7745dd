/*
 * Screen the presenter drives: show replaces the displayed records, while append adds a later page
 * to them.
 */
package com.welvoza.reserve.team_order.order_record.ui;

import com.welvoza.reserve.team_order.order_record.gateway.dto.TeamOrderRecord;

import java.util.List;

public interface GetTeamOrderRecordView {
    void showLoading(String message);
    void hideLoading();
    void showTeamOrderList(List<TeamOrderRecord> dishes);
    void appendTeamOrderList(List<TeamOrderRecord> dishes);
    void showErrorMessage(String message);
}
