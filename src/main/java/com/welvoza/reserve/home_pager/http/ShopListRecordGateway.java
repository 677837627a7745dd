/*
 * Blocking shop list source with a general query and a fixed-scene query, both returning a
 * ShopListRecordResponse.
 */
package com.welvoza.reserve.home_pager.http;

public interface ShopListRecordGateway {
    ShopListRecordResponse toGetShopList(String foodName, String supplierId, String longitude, String latitude, String order);
    ShopListRecordResponse getFuManChengShop();
}
