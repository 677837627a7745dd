/*
 * Result of fetching groups: a success flag, with either the group list or an error message.
 */
package com.welvoza.reserve.team_order.get_group.interactor;

import com.welvoza.reserve.team_order.get_group.gateway.dto.GroupDto;

import java.util.List;

public class GetGroupListResponse {

    public boolean success;
    public String errorMessage;
    public List<GroupDto> groupList;

}
