/*
 * Fetches the class list as a GetClassListResponse, taking no input.
 */
package com.welvoza.reserve.team_order.get_class.gateway;

import com.welvoza.reserve.team_order.get_class.interactor.GetClassListResponse;

public interface GetClassListGateway {
    GetClassListResponse getClassList();
}
