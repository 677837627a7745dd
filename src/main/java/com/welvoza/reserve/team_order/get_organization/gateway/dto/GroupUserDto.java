package com.welvoza.reserve.team_order.get_organization.gateway.dto;

/**
 * A single user entry inside an organization's user group.
 */
public class GroupUserDto {
    public String userCode;
    public String userId;
    public String userName;
}
