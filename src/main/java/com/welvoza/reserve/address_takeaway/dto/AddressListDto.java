/*
 * Carries one saved address as parsed from the server's address-list response, including the raw
 * sex value.
 */
package com.welvoza.reserve.address_takeaway.dto;

public class AddressListDto {
    public int zysSupplierUserAddressId;
    public int addressId;
    public boolean defaultAddressEnable;
    public String addressFullCode;
    public String addressFullName;
    public String addressDetails;
    public String eaterName;
    public String eaterMobile;
    public int sex;
}
