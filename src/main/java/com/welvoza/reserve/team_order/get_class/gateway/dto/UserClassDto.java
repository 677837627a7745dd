/*
 * Members of one class, linked back to their class by classId.
 */
package com.welvoza.reserve.team_order.get_class.gateway.dto;

import java.util.List;

public class UserClassDto {

    public String classId;
    public List<ClassUserDto> userList;

}
