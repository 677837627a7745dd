/*
 * Receives a supplier-list request's start, the fetched supplier list, or a failure message.
 */
package com.welvoza.reserve.group_control.interactor;

import com.welvoza.reserve.group_control.gateway.dto.GroupSupplierDto;

import java.util.List;

public interface GetGroupSupplierListOutputPort {
    void startRequesting();

    void succeed(List<GroupSupplierDto> result);

    void failed(String failMessage);

}
