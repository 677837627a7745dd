/*
 * Entry point for cart-screen commands. Views register here, and each command is forwarded to
 * every registered IBatchShopCarCheckView.
 */
package com.welvoza.reserve.batch.interactor;

import com.welvoza.reserve.shop.entity.ZysFoodVoListEntity;

public interface IBatchShopCarInputPort {
    void addOutput(IBatchShopCarCheckView checkView);
    void removeOutput(IBatchShopCarCheckView checkView);
    void showBatchShopCarListView();
    void showBatchFoodDetailView(ZysFoodVoListEntity foodVoListEntity);
    /**
     * The text is passed to views unchanged.
     */
    void updateBatchBtnStatus(boolean isClickable, String text);
    void clearBatchShopCarList();
}
