/*
 * Source of the organization tree that the use case reads; the HTTP gateway implements it.
 */
package com.welvoza.reserve.team_order.get_organization.gateway;

import com.welvoza.reserve.team_order.get_organization.interactor.GetOrganizationListResponse;

public interface GetOrganizationListGateway {
    GetOrganizationListResponse getOrganizationList();
}
