/*
 * Callbacks the use case runs on its response executor: startRequesting first, then succeed or
 * failed when the fetch ends.
 */
package com.welvoza.reserve.team_order.order_record.interactor;

import com.welvoza.reserve.team_order.order_record.gateway.dto.TeamOrderRecord;

import java.util.List;

public interface GetTeamOrderRecordOutputPort {
    void startRequesting();
    void succeed(List<TeamOrderRecord> data, int currentPage);
    void failed(String errorMessage);
}
