/*
 * Declares deleting one saved address by its id and reporting success.
 */
package com.welvoza.reserve.address_takeaway.gateway;

public interface AddressDeleteGateway {
    boolean toDeleteAddress(String zysSupplierUserAddressId);
}
