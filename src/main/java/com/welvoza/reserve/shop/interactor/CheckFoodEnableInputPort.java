/*
 * Entry point for the availability check; CheckFoodEnableRecordsUseCase answers through
 * CheckFoodEnableOutputPort.
 */
package com.welvoza.reserve.shop.interactor;

public interface CheckFoodEnableInputPort {
    void checkFoodEnable(String foodIds, String setIdList, String shopId);
}
