/*
 * Declares the callbacks that report an address save's start, its success, or its failure with a
 * message.
 */
package com.welvoza.reserve.address_takeaway.interator;

public interface AddressEditOutputPort {
    void toStartEditAddress();

    void editAddressSuccess();

    void editAddressFailed(String msg);
}
