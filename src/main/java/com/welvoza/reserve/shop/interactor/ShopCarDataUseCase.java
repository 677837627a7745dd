/*
 * Holds one shared cart state object and pushes it to every registered output port when the food
 * list changes, and when shop info changes if the caller asks for that. A newly added port gets
 * the current state at once; after that it gets the same entity reference on each notification.
 * The food-list methods `addFood`, `removeFood`, `updateFoodList` and `removeAllFood` each end
 * with a notification. The setters for amount, booking date and booking type change fields without
 * notifying. Getters read the same entity, and `getShopCarList` hands out the live list, so
 * callers share and can change the state that ports are shown.
 */
package com.welvoza.reserve.shop.interactor;

import com.welvoza.reserve.shop.entity.ShopCarDataEntity;
import com.welvoza.reserve.shop.entity.ZysFoodVoListEntity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ShopCarDataUseCase implements IShopCarDataInputPort {

    /**
     * A copy-on-write list lets ports be added or removed from other threads, or from inside a
     * port's callback, without a `ConcurrentModificationException` during notification.
     */
    private final List<IShopCarDataOutputPort> outputPorts = new CopyOnWriteArrayList<>();
    /**
     * The single cart state; ports receive this object itself, not a snapshot, so later changes
     * show through any reference a port keeps.
     */
    private ShopCarDataEntity shopCarDataEntity = new ShopCarDataEntity();

    @Override
    public void addShopCarOutputPort(IShopCarDataOutputPort outputPort) {
        outputPorts.add(outputPort);
        // Pushing the state on registration lets a new port render the current cart without
        // waiting for the next change.
        outputPort.changeShopCarData(shopCarDataEntity);
    }

    @Override
    public void removeShopCarOutputPort(IShopCarDataOutputPort outputPort) {
        // `remove` drops only the first equal element, so a port registered twice stays registered
        // once after one call.
        if (outputPorts.contains(outputPort)) {
            outputPorts.remove(outputPort);
        }
    }

    @Override
    public void removeAllShopCarOutputPort() {
        outputPorts.clear();
    }

    @Override
    public void addFood(ZysFoodVoListEntity zysFoodVoListEntity) {
        // A match needs the same `foodId`, the same `specId` on the first spec and the same
        // `foodTypeId`, and it counts as a duplicate only for items without package enabled.
        // Package items are appended even when they match. Both spec lists must be non-empty, or
        // `get(0)` throws.
        boolean sameFood = false;
        for (int i = 0; i < shopCarDataEntity.dataList.size(); i++) {
            if (zysFoodVoListEntity.foodId == shopCarDataEntity.dataList.get(i).foodId
                    && (zysFoodVoListEntity.specList.get(0).specId == shopCarDataEntity.dataList.get(i).specList.get(0).specId)
                    && zysFoodVoListEntity.foodTypeId == shopCarDataEntity.dataList.get(i).foodTypeId) {
                if (!zysFoodVoListEntity.isPackageEnable()) {
                    sameFood = true;
                }
            }
        }
        if (!sameFood) {
            shopCarDataEntity.dataList.add(zysFoodVoListEntity);
        }
        // Ports are notified even when the item was not appended because an equal non-package
        // entry was already present.
        notifyOutputPorts();
    }

    @Override
    public void removeFood(ZysFoodVoListEntity zysFoodVoListEntity) {
        // Removal uses the entity's `equals` and removes at most one occurrence.
        shopCarDataEntity.dataList.remove(zysFoodVoListEntity);
        notifyOutputPorts();
    }

    @Override
    public void updateFoodList() {
        // Walking backward keeps indices valid after removal. With counts [0, 0, 3], a forward
        // loop would remove index 0, shift the second 0 into index 0, and skip it.
        for (int i = shopCarDataEntity.dataList.size() - 1; i >= 0; i--) {
            if (shopCarDataEntity.dataList.get(i).getNum() == 0) {
                shopCarDataEntity.dataList.remove(i);
            }
        }
        notifyOutputPorts();
    }

    @Override
    public void removeAllFood() {
        // The first spec's `num` is reset before clearing, so entity objects still referenced
        // elsewhere no longer carry a count.
        for (ZysFoodVoListEntity entity : shopCarDataEntity.dataList) {
            entity.specList.get(0).num = 0;
        }
        shopCarDataEntity.dataList.clear();
        notifyOutputPorts();
    }

    @Override
    public void updateOrderAmount(double payment) {
        // Amount, booking date and booking type setters do not notify ports; ports see the new
        // values only on the next list change.
        shopCarDataEntity.order_amount = payment;
    }

    @Override
    public double getOrderAmount() {
        return shopCarDataEntity.order_amount;
    }

    @Override
    public void updateBookingDate(String startDate) {
        shopCarDataEntity.bookingDate = startDate;
    }

    @Override
    public String getBookingDate() {
        return shopCarDataEntity.bookingDate;
    }

    @Override
    public void updateBookingType(String bookingType) {
        shopCarDataEntity.bookingType = bookingType;
    }

    @Override
    public String getBookingType() {
        return shopCarDataEntity.bookingType;
    }

    @Override
    public void updateShopInfo(int shopId, int startTime, int endTime,
                               String startTimeFormat, String endBookingTime,
                               int packFees, int dinnerTypeId, String dinnerTypeName,
                               double dinnerMoney, boolean canImmeBooking) {
        shopCarDataEntity.startBookingTimeFormat = startTimeFormat;
        shopCarDataEntity.endBookingTimeFormat = endBookingTime;
        shopCarDataEntity.packFee = packFees;
        shopCarDataEntity.startBooingTime = startTime;
        shopCarDataEntity.endBookingTime = endTime;
        shopCarDataEntity.shopId = shopId;
        shopCarDataEntity.dinnerTypeId = dinnerTypeId;
        shopCarDataEntity.dinnerTypeName = dinnerTypeName;
        shopCarDataEntity.dinnerMoney = dinnerMoney;
        // When `canImmeBooking` is false, all fields above are still stored, but ports are not
        // told until some later notification.
        if (canImmeBooking) {
            notifyOutputPorts();
        }
    }

    @Override
    public String getStartBookingTimeFormat() {
        return shopCarDataEntity.startBookingTimeFormat;
    }

    @Override
    public String getEndBooingTimeFormat() {
        return shopCarDataEntity.endBookingTimeFormat;
    }

    @Override
    public int getStartBookingTime() {
        return shopCarDataEntity.startBooingTime;
    }

    @Override
    public int getEndBooingTime() {
        return shopCarDataEntity.endBookingTime;
    }

    @Override
    public int getPackFee() {
        return shopCarDataEntity.packFee;
    }

    @Override
    public int getShopId() {
        return shopCarDataEntity.shopId;
    }

    @Override
    public int getDinnerTypeId() {
        return shopCarDataEntity.dinnerTypeId;
    }

    @Override
    public String getDinnerTypeName() {
        return shopCarDataEntity.dinnerTypeName;
    }

    @Override
    public List<ZysFoodVoListEntity> getShopCarList() {
        return shopCarDataEntity.dataList;
    }

    @Override
    public double getDinnerMoney() {
        return shopCarDataEntity.dinnerMoney;
    }

    private void notifyOutputPorts() {
        // Ports are called from last registered to first.
        for (int i = outputPorts.size() - 1; i >= 0; i--) {
            outputPorts.get(i).changeShopCarData(shopCarDataEntity);
        }
    }
}
