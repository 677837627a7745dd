/*
 * Fetches members for groups given as one comma-joined id string.
 */
package com.welvoza.reserve.team_order.get_group.gateway;

import com.welvoza.reserve.team_order.get_group.interactor.GetGroupUserResponse;

public interface GetGroupUserGateway {

    GetGroupUserResponse getGroupUser(String groupIds);

}
