/*
 * Declares the callbacks that report a deletion's start, its success, or its failure with a
 * message.
 */
package com.welvoza.reserve.address_takeaway.interator;

public interface AddressDeleteOutputPort {
    void toStartDeleteAddress();

    void deleteAddressSuccess();

    void deleteAddressFailed(String msg);
}
