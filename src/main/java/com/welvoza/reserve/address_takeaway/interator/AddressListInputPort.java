/*
 * Declares the single call that starts loading the user's saved addresses.
 */
package com.welvoza.reserve.address_takeaway.interator;

public interface AddressListInputPort {
    void startGetAddressList();
}
