/*
 * Input side of the shop-list flow: one call fetches shops by food, supplier, location and order,
 * the other takes no arguments.
 */
package com.welvoza.reserve.home_pager.interactor;

public interface ShopListInputPort {
    void toShopList(String foodName, String supplierId, String longitude, String latitude, String order);
    void getFuManChengShop();
}
