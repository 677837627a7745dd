package com.welvoza.reserve.address_picker.dto;

import java.util.List;

/**
 * One node of the delivery address tree; addressDtoList holds its children and may be null or
 * empty. addressFullName is filled in by the screens, not by the server.
 */
public class AddressDto {
    private int addressId;
    private String addressName;
    private String addressFullCode;
    private int parentId;
    private boolean status;
    private List<AddressDto> addressDtoList;
    public String addressFullName;

    public int getAddressId() {
        return addressId;
    }

    public String getAddressName() {
        return addressName;
    }

    public String getAddressFullCode() {
        return addressFullCode;
    }

    public int getParentId() {
        return parentId;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public List<AddressDto> getAddressDtoList() {
        return addressDtoList;
    }
}
