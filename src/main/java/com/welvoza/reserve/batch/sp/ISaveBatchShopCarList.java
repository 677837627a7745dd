package com.welvoza.reserve.batch.sp;

import com.welvoza.reserve.shop.entity.ZysFoodVoListEntity;

import java.util.List;

/**
 * 保存批量预定的购物车数据到本地
 */
public interface ISaveBatchShopCarList {

    /**
     * 保存批量预定的商品到本地数据中
     */
    void saveBatchShopCarList(String brandId, long time, List<ZysFoodVoListEntity> mList);

    /**
     * 从本地数据中取出批量预定的商品数据
     *
     * @return 返回批量预定的商品数据
     */
    List<ZysFoodVoListEntity> getBatchShopCarList(String brandId);

    /**
     * 删除本地批量预点的购物车数据
     */
    void deleteBatchShopCarList(String brandId);

    /**
     * 清空本地批量预点的购物车数据
     */
    void clear();

}
