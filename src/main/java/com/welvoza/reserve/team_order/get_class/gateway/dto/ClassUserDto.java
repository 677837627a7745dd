/*
 * One class member: id, user code and name for an employee node.
 */
package com.welvoza.reserve.team_order.get_class.gateway.dto;

public class ClassUserDto {

    public String userId;
    public String userCode;
    public String userName;

}
