/*
 * Holds a single batch shopping cart as a ShopCarDataEntity and tells registered listeners
 * whenever its food list changes. An added item is skipped when it matches an existing entry by
 * food, first spec and food type, unless it is package-enabled. Items are removed by equals or
 * because their quantity is zero. Each list change ends by passing the held entity to every
 * listener, from last registered to first, on the calling thread. The shop, booking and amount
 * fields are plain setters on the same entity and notify nobody.
 */
package com.welvoza.reserve.batch.interactor;

import com.welvoza.reserve.shop.entity.ShopCarDataEntity;
import com.welvoza.reserve.shop.entity.ZysFoodVoListEntity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BatchShopCarDataUseCase implements IBatchShopCarDataInputPort{
    /**
     * Copy-on-write, so listeners can register or unregister while a notification is running
     * without disturbing it.
     */
    private final List<IBatchShopCarDataOutputPort> outputPorts = new CopyOnWriteArrayList<>();
    private ShopCarDataEntity shopCarDataEntity;
    /**
     * This flag is only stored and returned; no cart method reads it.
     */
    private boolean isChangeDinner = false;

    public BatchShopCarDataUseCase() {
        // A single entity lasts for the life of the use case, and every getter hands out this same
        // instance.
        shopCarDataEntity = new ShopCarDataEntity();
    }

    @Override
    public void addShopCarOutputPort(IBatchShopCarDataOutputPort outputPort) {
        outputPorts.add(outputPort);
    }

    @Override
    public void removeShopCarOutputPort(IBatchShopCarDataOutputPort outputPort) {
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
        // A match needs equal foodId, equal specId on each item's first spec, equal foodTypeId,
        // and an incoming item that is not package-enabled. Both items must have at least one
        // spec. Example: the cart holds food 5, spec 2, type 1. Adding another food 5, spec 2,
        // type 1 is skipped, but the same item with package enabled is appended as a second entry.
        // A match leaves the existing entry's quantity untouched.
        boolean isContains = false;
        for (int i = 0; i < shopCarDataEntity.dataList.size(); i++) {
            if (zysFoodVoListEntity.foodId == shopCarDataEntity.dataList.get(i).foodId &&
                    zysFoodVoListEntity.specList.get(0).specId == shopCarDataEntity.dataList.get(i).specList.get(0).specId
                    && zysFoodVoListEntity.foodTypeId == shopCarDataEntity.dataList.get(i).foodTypeId
                    && !zysFoodVoListEntity.isPackageEnable()) {
                isContains = true;
            }
        }
        if (!isContains) {
            shopCarDataEntity.dataList.add(zysFoodVoListEntity);
        }
        // Listeners are notified even when nothing was added.
        notifyOutputPorts();
    }

    @Override
    public void addFoodList(List<ZysFoodVoListEntity> zysFoodVoListEntities) {
        // Each item is checked against the list as it grows, so two equal items in one call
        // produce one entry. Listeners are notified once after the whole batch, and also for an
        // empty batch.
        for (ZysFoodVoListEntity zysFoodVoListEntity : zysFoodVoListEntities){
            boolean isContains = false;
            for (int i = 0; i < shopCarDataEntity.dataList.size(); i++) {
                if (zysFoodVoListEntity.foodId == shopCarDataEntity.dataList.get(i).foodId &&
                        zysFoodVoListEntity.specList.get(0).specId == shopCarDataEntity.dataList.get(i).specList.get(0).specId
                        && zysFoodVoListEntity.foodTypeId == shopCarDataEntity.dataList.get(i).foodTypeId
                        && !zysFoodVoListEntity.isPackageEnable()) {
                    isContains = true;
                }
            }
            if (!isContains) {
                shopCarDataEntity.dataList.add(zysFoodVoListEntity);
            }
        }
        notifyOutputPorts();
    }

    @Override
    public void removeFood(ZysFoodVoListEntity zysFoodVoListEntity) {
        // remove(Object) drops the first element equal to the argument. If none matches, the list
        // is unchanged but listeners are still notified.
        shopCarDataEntity.dataList.remove(zysFoodVoListEntity);
        notifyOutputPorts();
    }

    @Override
    public void updateFoodList() {
        // Walking from the end keeps the indices of unvisited entries stable after a removal.
        // Going forward with quantities [0, 0], removing index 0 would shift the second zero into
        // index 0, where it would be skipped.
        for (int i = shopCarDataEntity.dataList.size() - 1; i >= 0; i--) {
            if (shopCarDataEntity.dataList.get(i).getNum()==0) {
                shopCarDataEntity.dataList.remove(i);
            }
        }
        notifyOutputPorts();
    }

    @Override
    public void removeAllFood() {
        for (ZysFoodVoListEntity zysFoodVoListEntity : shopCarDataEntity.dataList){
            // The first spec's num is zeroed before clearing, so any other holder of these entity
            // objects sees quantity 0 for them.
            zysFoodVoListEntity.specList.get(0).num = 0;
        }
        shopCarDataEntity.dataList.clear();
        notifyOutputPorts();
    }

    @Override
    public void isChangeDinner(boolean isChange) {
        this.isChangeDinner = isChange;
    }

    @Override
    public boolean getIsChangeDinner() {
        return this.isChangeDinner;
    }

    @Override
    public void updateOrderAmount(double order_amount) {
        // Only stores the value; no listener is notified for amount, booking or shop changes.
        shopCarDataEntity.order_amount = order_amount;
    }

    @Override
    public ShopCarDataEntity getShopCarDataEntity() {
        // Returns the live entity, not a copy, so changes made through it bypass notification.
        return shopCarDataEntity;
    }

    @Override
    public double getOrderAmount() {
        return shopCarDataEntity.order_amount;
    }

    @Override
    public void updateBookingDate(String date) {
        shopCarDataEntity.bookingDate = date;
    }

    @Override
    public String getBookingDate() {
        return shopCarDataEntity.bookingDate;
    }

    @Override
    public void updateBookingType(String type) {
        shopCarDataEntity.bookingType = type;
    }

    @Override
    public String getBookingType() {
        return shopCarDataEntity.bookingType;
    }

    @Override
    public void updateShopInfo(int shopId, int bookingStartTime, int bookingEndTime, String bookingStartTimeFormat,
                               String bookingEndTimeFormat, int packageFee, int dinnerTypeId, String dinnerName, double dinnerMoney ) {
        shopCarDataEntity.startBookingTimeFormat = bookingStartTimeFormat;
        shopCarDataEntity.endBookingTimeFormat = bookingEndTimeFormat;
        shopCarDataEntity.packFee = packageFee;
        shopCarDataEntity.startBooingTime = bookingStartTime;
        shopCarDataEntity.endBookingTime = bookingEndTime;
        shopCarDataEntity.shopId = shopId;
        shopCarDataEntity.dinnerTypeId = dinnerTypeId;
        shopCarDataEntity.dinnerTypeName = dinnerName;
        shopCarDataEntity.dinnerMoney = dinnerMoney;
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
        // This is the live list; editing it directly skips the duplicate check and notification.
        return shopCarDataEntity.dataList;
    }

    @Override
    public void notifyShopCarDataEntity(ShopCarDataEntity shopCarDataEntity1) {
        // Works from an array snapshot, so listeners added or removed during the loop do not
        // affect this round.
        IBatchShopCarDataOutputPort[] ports = outputPorts.toArray(new IBatchShopCarDataOutputPort[0]);
        for (int i = ports.length - 1; i >= 0; i--) {
            ports[i].changeBatchShopCarData(shopCarDataEntity1);
        }
    }

    /**
     * Every list-changing method funnels through here, always broadcasting the held entity.
     */
    private void notifyOutputPorts() {
        notifyShopCarDataEntity(shopCarDataEntity);
    }

}
