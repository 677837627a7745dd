package com.welvoza.reserve.home_pager.interactor;

/**
 * Entry points for shop list requests; results come back through ShopListOutputPort.
 */
public interface ShopListInputPort {
    void toShopList(String province, String city, String area, String shopName, String consumeWay);
    void getFuManChengShop();
}
