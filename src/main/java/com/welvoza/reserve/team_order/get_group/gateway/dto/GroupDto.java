/*
 * Carries one group's id and name, which become a tree node's id and name.
 */
package com.welvoza.reserve.team_order.get_group.gateway.dto;

public class GroupDto {

    public String groupId;
    public String groupName;

}
