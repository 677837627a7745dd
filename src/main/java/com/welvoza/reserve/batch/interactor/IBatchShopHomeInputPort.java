/*
 * Commands for the batch home screen. BatchShopHomeUseCase forwards each one synchronously to
 * every registered IBatchShopHomeOutPort.
 */
package com.welvoza.reserve.batch.interactor;

import com.welvoza.reserve.shop.entity.ShopCarDataEntity;

public interface IBatchShopHomeInputPort {
    void addOutPort(IBatchShopHomeOutPort outPort);
    void removeOutPort(IBatchShopHomeOutPort outPort);
    void removeAllOutPort();
    void foodListNotifyDataChange();
    void refreshCanBookingStatus(boolean isCanBooking, String showText, String showType);
    void refreshBookingChooseStatus();
    void resetBookingChooseStatus();
    /**
     * Only asks listeners to save the cart list; the storage work happens in each listener.
     */
    void saveBatchShopCarList2SP();
    void notifyDataChange(ShopCarDataEntity shopCarDataEntity);
    void changeDateOrDinner(String bookingDate, int dinnerTimeTypeId);
}
