/*
 * Entry point the view side calls to begin loading the address list.
 */
package com.welvoza.reserve.address_picker.interactor;

public interface AddressInputPort {

    void startGetAddress();

}
