package com.welvoza.reserve.home_pager.dto;

import java.util.List;

/**
 * The data of the v1 shop list answer.
 */
public class ShopListDto {
    public List<ShopDataDto> list;
}
