package com.welvoza.reserve.shop.interactor;

import com.welvoza.reserve.shop.entity.ShopCarDataEntity;

/**
 * 供外部获取购物车信息
 */
public interface IShopCarDataOutputPort {
    /**
     * 当前订单数据的变化
     * @param shopCarDataEntity 订单购物车数据
     */
    void changeShopCarData(ShopCarDataEntity shopCarDataEntity);
}
