/*
 * Members of one group, linked back to their group by groupId.
 */
package com.welvoza.reserve.team_order.get_group.gateway.dto;

import java.util.List;

public class UserGroupDto {

    public String groupId;
    public List<GroupUserDto> userList;

}
