/*
 * Contract for checking dish and set availability; HttpCheckFoodEnableRecordGateway returns null
 * when offline.
 */
package com.welvoza.reserve.shop.getway;

import com.welvoza.reserve.shop.entity.CheckFoodEnableResponse;

public interface ICheckFoodEnableRecordGateway {
    CheckFoodEnableResponse checkFoodEnable(String foodIds, String setIdList, String shopId);
}
