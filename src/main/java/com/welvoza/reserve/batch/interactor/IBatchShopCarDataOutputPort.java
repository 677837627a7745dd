/*
 * Listener that receives the whole cart entity after each cart list change.
 */
package com.welvoza.reserve.batch.interactor;

import com.welvoza.reserve.shop.entity.ShopCarDataEntity;

public interface IBatchShopCarDataOutputPort {
    void changeBatchShopCarData(ShopCarDataEntity shopCarDataEntity);
}
