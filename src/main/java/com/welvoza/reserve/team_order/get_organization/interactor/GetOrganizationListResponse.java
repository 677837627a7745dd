package com.welvoza.reserve.team_order.get_organization.interactor;

import com.welvoza.reserve.team_order.get_organization.gateway.dto.OrganizationDto;

import java.util.List;

/**
 * Result of the organization-list gateway: the tree's top-level nodes on success, otherwise an
 * error message.
 */
public class GetOrganizationListResponse {
    public boolean success;
    public List<OrganizationDto> organizationList;
    public String errorMessage;
}
