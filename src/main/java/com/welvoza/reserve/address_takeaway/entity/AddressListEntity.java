/*
 * Builds the address model used on screen from a server DTO. It copies each field and stores the
 * DTO's sex value as eaterGender.
 */
package com.welvoza.reserve.address_takeaway.entity;

import com.welvoza.reserve.address_takeaway.dto.AddressListDto;

public class AddressListEntity {
    public int zysSupplierUserAddressId;
    public int addressId;
    public boolean defaultAddressEnable;
    public String addressFullCode;
    public String addressFullName;
    public String addressDetails;
    public String eaterName;
    public String eaterMobile;
    public int eaterGender;

    /**
     * Purely local selection state that is never filled from the DTO; it starts false, and the
     * adapter shows the checked or unchecked icon from it.
     */
    public boolean isSelected = false;

    public AddressListEntity(AddressListDto dto) {
        this.zysSupplierUserAddressId = dto.zysSupplierUserAddressId;
        this.addressId = dto.addressId;
        this.defaultAddressEnable = dto.defaultAddressEnable;
        this.addressFullCode = dto.addressFullCode;
        this.addressFullName = dto.addressFullName;
        this.addressDetails = dto.addressDetails;
        this.eaterName = dto.eaterName;
        this.eaterMobile = dto.eaterMobile;
        this.eaterGender = dto.sex;
    }
}
