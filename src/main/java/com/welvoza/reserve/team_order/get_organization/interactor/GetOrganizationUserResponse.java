package com.welvoza.reserve.team_order.get_organization.interactor;

import com.welvoza.reserve.team_order.get_organization.gateway.dto.UserGroupDto;

import java.util.Map;

/**
 * Result of the user gateway: groups keyed by organization id on success, otherwise an error
 * message.
 */
public class GetOrganizationUserResponse {
    public boolean success;
    public Map<String, UserGroupDto> userOrganizationMap;
    public String errorMessage;
}
