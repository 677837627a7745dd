/*
 * One group member: id, user code and name for an employee node.
 */
package com.welvoza.reserve.team_order.get_group.gateway.dto;

public class GroupUserDto {

    public String userId;
    public String userCode;
    public String userName;

}
