/*
 * Declares fetching the saved address list as entities ready for display.
 */
package com.welvoza.reserve.address_takeaway.gateway;

import com.welvoza.reserve.address_takeaway.entity.AddressListEntity;

import java.util.List;

public interface AddressListGateway {
    List<AddressListEntity> toGetAddressList();
}
