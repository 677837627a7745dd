/*
 * Callbacks for the two shop-list requests, each with a start notice, a ShopListEntity on success,
 * or a message on failure.
 */
package com.welvoza.reserve.home_pager.interactor;

import com.welvoza.reserve.home_pager.entity.ShopListEntity;

public interface ShopListOutputPort {
    void startRequest();
    void getShopListSuccess(ShopListEntity shopList);
    void getShopListFailed(String msg);
    void startGetFuManChengShop();
    void getFuManChengShopSuccess(ShopListEntity shopList);
    void getFuManChengShopFailed(String msg);
}
