/*
 * Entry point for loading dishes; FoodsUseCase answers through IFoodsOutputPort.
 */
package com.welvoza.reserve.shop.interactor;

public interface IFoodsInputPort {
    void getFoods(String shopId, String supplierId, String dinnerId, String date, boolean flagSupplier, boolean flagShop);
}
