/*
 * Source of users grouped by organization; the HTTP gateway implements it.
 */
package com.welvoza.reserve.team_order.get_organization.gateway;

import com.welvoza.reserve.team_order.get_organization.interactor.GetOrganizationUserResponse;

public interface GetOrganizationUserGateway {
    GetOrganizationUserResponse getOrganizationUser();
}
