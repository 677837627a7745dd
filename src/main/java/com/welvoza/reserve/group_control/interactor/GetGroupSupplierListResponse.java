/*
 * Carries the supplier-list result. list begins as an empty ArrayList, which stays in place when
 * no data comes back.
 */
package com.welvoza.reserve.group_control.interactor;

import com.welvoza.reserve.group_control.gateway.dto.GroupSupplierDto;

import java.util.ArrayList;
import java.util.List;

public class GetGroupSupplierListResponse {

    public boolean success;
    public String errorMessage;
    public List<GroupSupplierDto> list = new ArrayList<>();

}
