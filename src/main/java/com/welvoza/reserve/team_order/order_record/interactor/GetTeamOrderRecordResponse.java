/*
 * Result of one gateway call: success with a non-null record list, or failure with an error
 * message.
 */
package com.welvoza.reserve.team_order.order_record.interactor;

import com.welvoza.reserve.team_order.order_record.gateway.dto.TeamOrderRecord;

import java.util.List;

public class GetTeamOrderRecordResponse {
    public boolean success;
    public String errorMessage;
    public List<TeamOrderRecord> teamOrderRecords;
}
