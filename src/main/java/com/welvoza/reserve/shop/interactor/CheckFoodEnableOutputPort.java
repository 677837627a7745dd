/*
 * Receives availability results on the response handler; the success callback may carry null when
 * the device was offline.
 */
package com.welvoza.reserve.shop.interactor;

import com.welvoza.reserve.shop.entity.CheckFoodEnableResponse;

public interface CheckFoodEnableOutputPort {
    void startRequest();
    void checkFoodEnableSuccess(CheckFoodEnableResponse checkFoodEnableResponse);
    void checkFoodEnableFailed(String errMsg);
}
