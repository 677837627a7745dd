/*
 * Callbacks AddressUseCase posts to the UI executor: a start notice, then success or failure.
 */
package com.welvoza.reserve.address_picker.interactor;

import com.welvoza.reserve.address_picker.dto.AddressDto;

import java.util.List;

public interface AddressOutputPort {

    void toStartGetAddress();

    void getAddressSuccess(List<AddressDto> addressList);

    void getAddressFailed(String errorMessage);

}
