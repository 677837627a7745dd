/*
 * One entry of a record's groupCountList: a count paired with a name.
 */
package com.welvoza.reserve.team_order.order_record.gateway.dto;

public class TeamOrderRecordInfo {
    public int count;
    public String ownName;

}
