/*
 * Declares adding or updating a saved address from its individual fields and returning whether the
 * server accepted the change.
 */
package com.welvoza.reserve.address_takeaway.gateway;

public interface AddressEditGateway {
    boolean toEditAddress(String zysSupplierUserAddressId,
                          String addressId,
                          String addressDetails,
                          String eaterName,
                          String eaterMobile,
                          boolean defaultAddressEnable,
                          int sex);
}
