/*
 * Fetches the users for the given class ids and returns them as a GetClassUserResponse.
 */
package com.welvoza.reserve.team_order.get_class.gateway;

import com.welvoza.reserve.team_order.get_class.interactor.GetClassUserResponse;

public interface GetClassUserGateway {
    GetClassUserResponse getClassUser(String classIds);
}
