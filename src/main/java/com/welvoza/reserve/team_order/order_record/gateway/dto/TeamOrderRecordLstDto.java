/*
 * Shape the list reply is parsed into; list may be null.
 */
package com.welvoza.reserve.team_order.order_record.gateway.dto;

import java.util.List;

public class TeamOrderRecordLstDto {
    public List<TeamOrderRecord> list;
}
