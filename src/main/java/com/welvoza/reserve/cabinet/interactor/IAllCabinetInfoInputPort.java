/*
 * Entry point that starts a cabinet lookup for a time range, shop, dinner date and food list.
 */
package com.welvoza.reserve.cabinet.interactor;

import com.welvoza.reserve.shop.entity.ZysFoodVoListEntity;

import java.util.List;

public interface IAllCabinetInfoInputPort {
    void getAllCabinetInfo(int startTime, int endTime, int shopId, String dinnerDate, List<ZysFoodVoListEntity> entities);
}
