/*
 * Display side of the cart: it opens or closes the cart list, shows a cached dish and updates the
 * order button.
 */
package com.welvoza.reserve.shop.interactor;

import com.welvoza.reserve.shop.entity.ZysFoodVoListEntity;

/**
 * 进行购物车列表和菜品详情的展示
 */
public interface IShopCarCheckView {
    /**
     * 隐藏购物车列表
     */
    void closeShopCarList();

    /**
     * 显示购物车列表
     */
    void showShopCarListView();

    /**
     * 展示缓存的菜品信息
     * @param zysFoodVoListEntity 需要展示的菜品
     */
    void showFoodDetailView(ZysFoodVoListEntity zysFoodVoListEntity);

    /**
     * Sets whether the order button can be used, with tip as its accompanying text.
     */
    void updateBtnStatus(boolean canBooking, String tip);
}
