package com.welvoza.reserve.team_order.get_organization.gateway.dto;

import java.util.List;

/**
 * The users belonging to one organization, whose orgId is held as a string.
 */
public class UserGroupDto {
    public String orgId;
    public List<GroupUserDto> userList;
}
