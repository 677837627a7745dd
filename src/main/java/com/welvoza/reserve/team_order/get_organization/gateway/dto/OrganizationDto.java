package com.welvoza.reserve.team_order.get_organization.gateway.dto;

import java.util.List;

/**
 * One node of the organization tree as the server returns it; orgList holds its child nodes.
 */
public class OrganizationDto {
    public String orgCode;
    public String orgFullCode;
    public int orgId;
    public int orgLevel;
    public List<OrganizationDto> orgList;
    public String orgName;
    public boolean orgStatus;
    public int parentId;
    public int supplierId;
}
