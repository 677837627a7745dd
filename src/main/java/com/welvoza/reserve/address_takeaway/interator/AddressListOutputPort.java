/*
 * Declares the callbacks that report an address-list load's start, its loaded entries, or its
 * failure message.
 */
package com.welvoza.reserve.address_takeaway.interator;

import com.welvoza.reserve.address_takeaway.entity.AddressListEntity;

import java.util.List;

public interface AddressListOutputPort {
    void toStartGetAddressList();

    void getAddressListSuccess(List<AddressListEntity> list);

    void getAddressListFailed(String msg);
}
