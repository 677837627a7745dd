/*
 * Declares the single call that starts deleting a saved address by its id.
 */
package com.welvoza.reserve.address_takeaway.interator;

public interface AddressDeleteInputPort {
    void startDeleteAddress(String addressId);
}
