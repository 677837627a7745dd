/*
 * Fetches the suppliers available to the current user, wrapped in a use-case response.
 */
package com.welvoza.reserve.group_control.gateway;

import com.welvoza.reserve.group_control.interactor.GetGroupSupplierListResponse;

public interface GetGroupSupplierListGateway {

    GetGroupSupplierListResponse getGroupSupplierList();

}
