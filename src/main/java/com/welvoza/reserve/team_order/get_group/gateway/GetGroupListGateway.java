/*
 * Source of the group list that the group use case builds its tree from.
 */
package com.welvoza.reserve.team_order.get_group.gateway;

import com.welvoza.reserve.team_order.get_group.interactor.GetGroupListResponse;

public interface GetGroupListGateway {

    GetGroupListResponse getGroupList();

}
