/*
 * Callbacks a cart screen implements; BatchShopCarUseCase posts each call through the UI executor.
 */
package com.welvoza.reserve.batch.interactor;

import com.welvoza.reserve.shop.entity.ZysFoodVoListEntity;

public interface IBatchShopCarCheckView {
    void showBatchShopCarListView();
    void showBatchFoodDetailView(ZysFoodVoListEntity entity);
    void updateBatchBtnStatus(boolean isClickable, String text);
    void clearBatchShopCarList();
}
