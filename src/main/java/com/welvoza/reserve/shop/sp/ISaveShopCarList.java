/*
 * Contract for keeping a shop's cart between sessions, keyed by shop id string: save with a
 * timestamp, load, delete and update.
 */
package com.welvoza.reserve.shop.sp;

import com.welvoza.reserve.shop.entity.ZysFoodVoListEntity;

import java.util.List;

public interface ISaveShopCarList {
    void saveShopCarList(String shopId, long saveTime, List<ZysFoodVoListEntity> dataList);

    List<ZysFoodVoListEntity> getShopCarList(String shopId);

    void deleteShopCarList(String shopId);

    void updateShopCarList(String shopId);
}
