/*
 * Relays batch home-screen events to every registered IBatchShopHomeOutPort, calling each one
 * directly on the caller's thread. Its only state is the listener list. Each method passes its
 * arguments straight to the matching output method, for example foodListNotifyDataChange to
 * foodListNotifyDataSetChange and refreshCanBookingStatus to setCanBookingStatus.
 */
package com.welvoza.reserve.batch.interactor;

import com.welvoza.reserve.shop.entity.ShopCarDataEntity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BatchShopHomeUseCase implements IBatchShopHomeInputPort{
    private List<IBatchShopHomeOutPort> outPorts;

    public BatchShopHomeUseCase() {
        outPorts = new CopyOnWriteArrayList<>();
    }

    @Override
    public void addOutPort(IBatchShopHomeOutPort outPort) {
        outPorts.add(outPort);
    }

    @Override
    public void removeOutPort(IBatchShopHomeOutPort outPort) {
        outPorts.remove(outPort);
    }

    @Override
    public void removeAllOutPort() {
        outPorts.clear();
    }

    @Override
    public void foodListNotifyDataChange() {
        // Unlike an iterator, indexed access sees changes made by callbacks. If a port removes
        // itself, the next port shifts into its index and is not called this round, while a port
        // added during the loop is called.
        for (int i = 0; i < outPorts.size(); i++) {
            outPorts.get(i).foodListNotifyDataSetChange();
        }
    }

    @Override
    public void refreshCanBookingStatus(boolean isCanBooking, String showText, String showType) {
        for (int i = 0; i < outPorts.size(); i++) {
            outPorts.get(i).setCanBookingStatus(isCanBooking, showText, showType);
        }
    }

    @Override
    public void refreshBookingChooseStatus() {
        for (int i = 0; i < outPorts.size(); i++) {
            outPorts.get(i).refreshBookingChooseStatus();
        }
    }

    @Override
    public void resetBookingChooseStatus() {
        for (int i = 0; i < outPorts.size(); i++) {
            outPorts.get(i).resetBookingChooseStatus();
        }
    }

    @Override
    public void saveBatchShopCarList2SP() {
        for (int i = 0; i < outPorts.size(); i++) {
            // Saving is done by each listener; this class only asks.
            outPorts.get(i).saveBatchShopCarListData2SP();
        }
    }

    @Override
    public void notifyDataChange(ShopCarDataEntity shopCarDataEntity) {
        for (int i = 0; i < outPorts.size(); i++) {
            // Every port receives the same entity instance, unchanged.
            outPorts.get(i).notifyDataChange(shopCarDataEntity);
        }
    }

    @Override
    public void changeDateOrDinner(String bookingDate, int dinnerTimeTypeId) {
        for (int i = 0; i < outPorts.size(); i++) {
            // The date string and dinner type id are passed on as given, with no checks.
            outPorts.get(i).changeDateOrDinner(bookingDate,dinnerTimeTypeId);
        }
    }
}
