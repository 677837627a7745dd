/*
 * Callbacks a batch home screen implements to react to cart changes, booking status text, date or
 * meal switches and requests to save the cart list.
 */
package com.welvoza.reserve.batch.interactor;

import com.welvoza.reserve.shop.entity.ShopCarDataEntity;

public interface IBatchShopHomeOutPort {
    void foodListNotifyDataSetChange();
    /**
     * showText and showType arrive exactly as passed to refreshCanBookingStatus.
     */
    void setCanBookingStatus(boolean isCanBooking, String showText, String showType);
    void refreshBookingChooseStatus();
    void resetBookingChooseStatus();
    void saveBatchShopCarListData2SP();
    void notifyDataChange(ShopCarDataEntity shopCarDataEntity);
    void changeDateOrDinner(String bookingDate, int dinnerTimeTypeId);
}
