/*
 * Operations on a batch cart: listener registration, food list edits that notify listeners, and
 * booking, shop and amount fields that are stored without notifying. In BatchShopCarDataUseCase
 * all of these act on one shared ShopCarDataEntity.
 */
package com.welvoza.reserve.batch.interactor;

import com.welvoza.reserve.shop.entity.ShopCarDataEntity;
import com.welvoza.reserve.shop.entity.ZysFoodVoListEntity;

import java.util.List;

public interface IBatchShopCarDataInputPort {
    void addShopCarOutputPort(IBatchShopCarDataOutputPort outputPort);
    void removeShopCarOutputPort(IBatchShopCarDataOutputPort outputPort);
    void removeAllShopCarOutputPort();

    /**
     * Adding an item that matches an existing non-package entry still notifies listeners but adds
     * nothing.
     */
    void addFood(ZysFoodVoListEntity zysFoodVoListEntity);
    void addFoodList(List<ZysFoodVoListEntity> zysFoodVoListEntities);
    void removeFood(ZysFoodVoListEntity zysFoodVoListEntity);
    /**
     * Removes entries whose quantity is zero, then notifies.
     */
    void updateFoodList();
    void removeAllFood();
    void isChangeDinner(boolean isChange);
    boolean getIsChangeDinner();

    void updateOrderAmount(double order_amount);
    /**
     * Returns the held instance, so changes made through it are not announced.
     */
    ShopCarDataEntity getShopCarDataEntity();
    double getOrderAmount();

    void updateBookingDate(String date);
    String getBookingDate();
    void updateBookingType(String type);
    String getBookingType();
    /**
     * Sets nine shop and meal fields at once; none of them triggers a notification.
     */
    void updateShopInfo(int shopId, int bookingStartTime, int bookingEndTime, String bookingStartTimeFormat,
                        String bookingEndTimeFormat, int packageFee, int dinnerTypeId, String dinnerName, double dinnerMoney);
    String getStartBookingTimeFormat();
    String getEndBooingTimeFormat();
    int getStartBookingTime();
    int getEndBooingTime();
    int getPackFee();
    int getShopId();
    int getDinnerTypeId();
    String getDinnerTypeName();
    List<ZysFoodVoListEntity> getShopCarList();

    /**
     * Broadcasts the given entity, which need not be the held one, to all listeners.
     */
    void notifyShopCarDataEntity(ShopCarDataEntity shopCarDataEntity);

}
