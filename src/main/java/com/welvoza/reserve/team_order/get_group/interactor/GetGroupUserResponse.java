/*
 * Result of the member request: a success flag, an error message, and member lists keyed by group
 * id.
 */
package com.welvoza.reserve.team_order.get_group.interactor;

import com.welvoza.reserve.team_order.get_group.gateway.dto.UserGroupDto;

import java.util.Map;

public class GetGroupUserResponse {

    public boolean success;
    public String errorMessage;
    public Map<String, UserGroupDto> userGroupMap;

}
