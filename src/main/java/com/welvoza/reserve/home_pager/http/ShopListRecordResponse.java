/*
 * Shop list result; errorMessage is set when the parsed reply failed or had no data, and
 * shopDataDtoList is filled otherwise.
 */
package com.welvoza.reserve.home_pager.http;

import com.welvoza.reserve.home_pager.dto.ShopDataDto;

import java.util.List;

public class ShopListRecordResponse {
    public boolean success;
    public String errorMessage;
    public List<ShopDataDto> shopDataDtoList;
}
