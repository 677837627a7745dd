/*
 * Source of the address list; HTTPAddressGateway implements it with a network request.
 */
package com.welvoza.reserve.address_picker.gateway;

import com.welvoza.reserve.address_picker.dto.AddressDto;

import java.util.List;

public interface AddressGateway {

    List<AddressDto> toGetAddress();

}
