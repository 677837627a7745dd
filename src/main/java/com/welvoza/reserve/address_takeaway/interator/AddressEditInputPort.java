/*
 * Declares the single call that saves a new or edited address with its contact details.
 */
package com.welvoza.reserve.address_takeaway.interator;

public interface AddressEditInputPort {
    void startEditAddress(String userAddressId, String addressId, String addressDetail, String eaterName, String eaterMobile, boolean defaultAddressEnable, int eaterGender);
}
